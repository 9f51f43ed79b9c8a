/*
 * Displays one banner image per page and closes the owning activity when the image is tapped;
 * createView must run before UpdateUI because the holder keeps the single inflated view and fills
 * it later.
 */
package com.melratra.ucar.business.ui.accident;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;

public class AccidentBannerHolderView implements Holder<String> {

    private Activity mActivity;
    private SimpleDraweeView imageView;

    public AccidentBannerHolderView(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the banner attaches it; the tap handler skips finishing when
        // no activity was given.
        imageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.utils_banner_image, null);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity != null) {
                    MyUtils.finish(mActivity);
                }
            }
        });
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Loads the URL fit-centred, with the default banner drawable shown until it loads.
        ImageUtil.showImage(imageView, data, R.drawable.utils_default_banner, ScalingUtils.ScaleType.FIT_CENTER);
    }
}
