package com.melratra.ucar.tools;

import android.content.Context;
import android.widget.ImageView;

import com.loopj.android.image.SmartImageView;

/**
 * Shows a picture in an image view: a drawable by its id, or an address loaded by the view when
 * it is a SmartImageView (the second version's round heads are).
 */
public class ImageUtil {

    public static void show(Context context, int resId, ImageView view) {
        view.setImageResource(resId);
    }

    public static void show(Context context, String url, ImageView view) {
        if (view instanceof SmartImageView) {
            ((SmartImageView) view).setImageUrl(url);
        }
    }
}
