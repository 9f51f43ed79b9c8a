/*
 * Shows one image full screen and lets the user either delete it or simply close the view. init
 * loads the url extra with fit-centre scaling. A tap on the delete text sends that same url back
 * to the caller as the "path" result extra. A tap on the image itself closes the screen without
 * setting a result.
 */
package com.melratra.ucar.business.ui.accident;

import android.content.Intent;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;
import com.melratra.ucar.utils.protocol.ProtocolUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;

@Fullscreen
@EActivity(resName = "bus_activity_accident_image")
public class ShowImageActivity extends BaseActivity {

    @ViewById
    SimpleDraweeView sdv_image;

    @Extra
    String url;


    @AfterViews
    public void init() {
        // Web addresses get the utils_def placeholder while they load. Other paths use the
        // overload that has no placeholder.
        if (ProtocolUtils.isWeb(url)) {
            ImageUtil.showImage(sdv_image, url, R.drawable.utils_def, ScalingUtils.ScaleType.FIT_CENTER);
        } else {
            ImageUtil.showImage(sdv_image, url, ScalingUtils.ScaleType.FIT_CENTER);
        }
    }

    @Click(resName = {"tv_delete", "sdv_image"})
    public void click(View view) {
        // Repeated taps are throttled before either branch runs.
        MyUtils.throttleFirst(view);
        if (view.getId() == com.melratra.ucar.business.R.id.tv_delete) {
            Intent intent = new Intent();
            intent.putExtra("path",url);
            // Only the delete button sets RESULT_OK with the path, so the caller can tell a
            // deletion from a plain dismissal.
            setResult(RESULT_OK,intent);
        }
        // Both the delete tap and the image tap close the screen here.
        MyUtils.finish(mActivity);
    }
}
