/*
 * Call-choice dialog that shows the merchant's name and number alongside the service number. It
 * dials whichever of the two lines is tapped, and it closes after any of its three buttons.
 */
package com.melratra.ucar.business.ui.oil;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 描述: 弹出电话框
 */
@EActivity(resName = "bus_activity_dialog_oil_phone")
public class DialogPhoneActivity extends BaseActivity {
    @ViewById TextView tv_phone,tv_service;
    @Extra String phone,name;
    @StringRes String utils_servicePhone,bus_oil_phone,bus_oil_service;

    @AfterViews public void init() {
        // bus_oil_phone is formatted with name first, then phone, so its placeholders must follow
        // that order.
        tv_phone.setText(String.format(bus_oil_phone, name, phone));
        tv_service.setText(String.format(bus_oil_service, utils_servicePhone));
    }

    @Click(resName = {"tv_phone","tv_service","tv_cancel"}) public void click(View view) {
        MyUtils.throttleFirst(view);
        int id = view.getId();
        if (id == R.id.tv_phone) {
            // Cancel matches neither branch and only falls through to finish.
            MyUtils.openCall(this, phone);
        }else if (id == R.id.tv_service) {
            MyUtils.openCall(this, utils_servicePhone);
        }
        finish();
    }

    @Override public void finish() {
        super.finish();
        // Every close, including the back key below, goes through this override so the pop-hide
        // animation plays.
        overridePendingTransition(0, R.anim.utils_pop_hide);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
