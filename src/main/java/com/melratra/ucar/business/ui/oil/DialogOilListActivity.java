/*
 * Guide overlay for the fuel list that closes only through its close button, and closing records
 * that the guide was seen.
 */
package com.melratra.ucar.business.ui.oil;

import android.view.KeyEvent;
import android.view.View;

import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 描述: 加油列表弹出框
 */
@EActivity(resName = "bus_activity_dialog_oil_list")
public class DialogOilListActivity extends BaseActivity {
    @Pref AppConfig_ appConfig;

    @Click(resName = "iv_close") public void init(View view) {
        appConfig.oilGuide().put(true);  // 不再提示
        MyUtils.throttleFirst(view);
        finish();
        // Both transition animations are zero, so the overlay disappears without animation.
        overridePendingTransition(0, 0);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press is consumed, so back alone never closes the guide and never sets the
        // oilGuide flag.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) return true;
        return super.onKeyDown(keyCode, event);
    }
}
