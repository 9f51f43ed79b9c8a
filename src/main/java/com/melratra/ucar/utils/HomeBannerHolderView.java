/*
 * Adapts one AdvertisementBean to a page of the ConvenientBanner: createView inflates the page's
 * image view, then UpdateUI loads the ad image and binds a tap handler.
 */
package com.melratra.ucar.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.AdvertisementBean;

/**
 * Home banner page: shows the ad's picture; a tap opens the ad's page, titled with the ad's
 * title, when it has one.
 */
public class HomeBannerHolderView implements Holder<AdvertisementBean> {

    private final Activity mActivity;
    /**
     * Set once by createView, so UpdateUI must not run before it.
     */
    private SimpleDraweeView imageView;

    public HomeBannerHolderView(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View createView(Context context) {
        imageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.utils_banner_image, null);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, final AdvertisementBean data) {
        ImageUtil.showImage(imageView, data.getImage(), R.drawable.utils_home_banner_defaultimage);
        // The listener is replaced on every UpdateUI, so a tap always uses the ad now shown.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.throttleFirst(v);
                // An ad with no address shows its picture, but a tap does nothing.
                if (!TextUtils.isEmpty(data.getUrl())) {
                    MyUtils.openH5Activity(mActivity, data.getTitle(), data.getUrl());
                }
            }
        });
    }
}
