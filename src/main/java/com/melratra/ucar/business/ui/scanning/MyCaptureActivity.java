/*
 * Hosts a zxing CaptureFragment for scanning, with a custom layout, and the scan callback comes
 * from CapturePresenter. The presenter is set up with this view and the plateNumber extra before
 * its callback is attached to the fragment. init positions the plate label above the scan area and
 * the tip below it, using the screen size. From here the user can close the screen, switch to
 * manual entry in InputOrderCodeActivity_, toggle the flash, or have the camera restarted through
 * the view contract's restartCamera.
 */
package com.melratra.ucar.business.ui.scanning;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratra.ucar.business.R;
import com.melratra.ucar.business.contracts.CaptureContract;
import com.melratra.ucar.business.presenters.CapturePresenter;
import com.melratra.ucar.utils.BaseFragmentActivity;
import com.melratra.ucar.utils.MyUtils;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;

@EActivity(resName = "bus_activity_capture")
@Fullscreen
public class MyCaptureActivity extends BaseFragmentActivity implements CaptureContract.View {
    @Bean(CapturePresenter.class)
    CaptureContract.Presenter pst;

    @ViewById
    TextView tv_inputOrderCode, tv_tip, tv_truckNum;

    @Extra
    String plateNumber;

    @DimensionPixelSizeRes
    int utils_activity_margin_half;

    private CaptureFragment captureFragment;


    @AfterViews
    public void init() {
        // The presenter gets this view and the plate before getCallback is read below.
        pst.init(this, plateNumber);

        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.bus_fragment_capture);
        captureFragment.setAnalyzeCallback(pst.getCallback());
        // The fragment is placed into fl_my_container, replacing anything already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();


        // For a 1080x1920 screen, topMargin is 960 and bottomMargin is 270; the label and the tip
        // are placed at these distances above and below y = 960.
        int topMargin = DisplayUtil.screenhightPx / 2;
        int bottomMargin = DisplayUtil.screenWidthPx / 4;

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Places the label so it ends one half-margin above y = topMargin - bottomMargin. With a
        // line height of 50 and a margin of 20, the top margin is 960 - 270 - 50 - 20 = 620.
        rp.setMargins(0, topMargin - bottomMargin -tv_truckNum.getLineHeight() - utils_activity_margin_half, 0, 0);
        tv_truckNum.setLayoutParams(rp);
        tv_truckNum.setText("当前使用车辆：" + plateNumber);

        RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The tip starts one half-margin below y = topMargin + bottomMargin, which is 960 + 270 +
        // 20 = 1250 in the same example.
        tvLp.setMargins(0, topMargin + bottomMargin + utils_activity_margin_half, 0, 0);
        tv_tip.setLayoutParams(tvLp);


        // 文字颜色处理
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.bus_capture_input));
        ForegroundColorSpan fcs = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.utils_blue));
        // Colours the text from character index 11 to the end, so the string resource must be at
        // least 11 characters long or setSpan throws.
        builder.setSpan(fcs, 11, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_inputOrderCode.setText(builder);
    }

    @Click(resName = {"iv_close", "tv_inputOrderCode"})
    public void click(View view) {
        MyUtils.throttleFirst(view);
        int id = view.getId();
        if (id == R.id.iv_close) {
            MyUtils.finish(mActivity);
        } else if (id == R.id.tv_inputOrderCode) {
            // Opening manual entry also closes the scanner, so going back from the input screen
            // does not return here.
            MyUtils.openActivity(mActivity, InputOrderCodeActivity_.class, null);
            mActivity.finish();
        }
    }

    /**
     * 开关闪光灯
     */
    @CheckedChange(resName = "cb_light")
    public void lightChange(boolean isBln) {
        try {
            CodeUtils.isLightEnable(isBln);
        } catch (Exception e) {
            toast("请检查相机权限");
        }
    }


    @Override
    public void restartCamera() {
        // The null check covers calls made before init has created the fragment.
        if (captureFragment != null) captureFragment.restartCamera();
    }
}
