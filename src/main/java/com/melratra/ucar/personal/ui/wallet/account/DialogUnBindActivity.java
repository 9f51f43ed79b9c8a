/*
 * Confirmation sheet for unbinding. Tapping the background, unbind or cancel all close it. Only
 * unbind sets `RESULT_OK`, so the caller can tell a confirmation from a dismissal. Every close
 * plays the `utils_pop_hide` exit animation.
 */
package com.melratra.ucar.personal.ui.wallet.account;

import android.view.KeyEvent;
import android.view.View;

import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 抽屉 解除绑定确认
 */
@EActivity(resName = "per_dialog_wallet_unbind")
public class DialogUnBindActivity extends BaseActivity {

    @Click(resName = {"vw_bg", "tv_unbind", "tv_cancel"})
    public void click(View view) {
        MyUtils.throttleFirst(view);

        int id = view.getId();
        // Background and cancel leave the result unset, so the caller gets Android's default
        // `RESULT_CANCELED`.
        if (id == R.id.tv_unbind) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.utils_pop_hide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is treated like cancel: the first press closes the sheet without setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
