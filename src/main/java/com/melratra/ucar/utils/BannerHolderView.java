/*
 * createView inflates a SimpleDraweeView and keeps it, and UpdateUI loads a URL into that kept
 * view, so UpdateUI must follow createView on the same instance.
 */
package com.melratra.ucar.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Banner page that shows one picture URL.
 */
public class BannerHolderView implements Holder<String> {

    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        // The layout's root must be a SimpleDraweeView, or the cast throws.
        imageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.utils_banner_image, null);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageUtil.showImage(imageView, data, R.drawable.utils_default_banner);
    }
}
