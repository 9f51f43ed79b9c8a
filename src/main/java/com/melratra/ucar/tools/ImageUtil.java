package com.melratra.ucar.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.loopj.android.image.SmartImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a picture in an image view: a drawable by its id, or the picture at an address, loaded on
 * a background thread (a SmartImageView loads its own); one that can't be had leaves the view as
 * it is.
 */
public class ImageUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, int resId, ImageView view) {
        view.setImageResource(resId);
    }

    public static void show(Context context, final String url, final ImageView view) {
        // A SmartImageView gets the address as it is, before the empty check.
        if (view instanceof SmartImageView) {
            ((SmartImageView) view).setImageUrl(url);
            return;
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        // The download runs off the main thread, and the view is touched only through MAIN.
        new Thread(() -> {
            try (InputStream in = ((HttpURLConnection) new URL(url).openConnection()).getInputStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                // An answer that does not decode gives null and leaves the view unchanged.
                if (bitmap != null) {
                    MAIN.post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // no picture: the view keeps what it shows
            }
        }).start();
    }
}
