package com.melratra.ucar.utils.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;
import com.melratra.ucar.utils.contracts.LoginDialogContract;
import com.melratra.ucar.utils.presenter.LoginDialogPresenter;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Log in, or sign up, with the phone and an SMS code. First page: the phone (and a referee code
 * for a phone the server does not know yet) and the button that sends the code; second page: the
 * code, the countdown until it may be sent again, and the login button. The presenter closes the
 * screen once logged in.
 */
@EActivity(resName = "utils_activity_login_dialog")
public class LoginDialogActivity extends BaseActivity implements LoginDialogContract.View {

    @Bean(LoginDialogPresenter.class)
    LoginDialogContract.Presenter pst;

    @ViewById
    View ll_phone, ll_referee, ll_code;

    @ViewById
    EditText et_phone, et_referee, et_code;

    @ViewById
    TextView tv_getCode, tv_codeTip, tv_timer;

    private long timer;

    @AfterViews
    public void init() {
        pst.init(this);
        // The code button stays off until phoneChanged sees a valid number.
        pst.clickAble(tv_getCode, false);
        displayReferee(false);
        // Opens on the phone page.
        updatePage(false);
    }

    /**
     * A complete phone number enables the code button and asks whether it is registered.
     */
    @AfterTextChange(resName = "et_phone")
    public void phoneChanged(Editable text) {
        String phone = text.toString();
        boolean valid = MyUtils.matchesPhone(phone);
        pst.clickAble(tv_getCode, valid);
        if (valid) {
            // Asked again on every edit that leaves a valid number, so the referee field follows
            // the number now typed.
            pst.verifyUser(phone);
        } else {
            displayReferee(false);
            // Hides the referee field and clears the presenter's referee for the previous number.
            pst.setReferee(null);
        }
    }

    @Click(resName = {"tv_getCode", "tv_timer", "tv_login", "iv_close"})
    public void click(View v) {
        int id = v.getId();
        // && binds tighter than ||: tv_getCode always sends a code, tv_timer only once the
        // countdown has reached 0.
        if (id == R.id.tv_getCode || id == R.id.tv_timer && timer == 0) {
            pst.getCode(v, et_phone.getText().toString(), et_referee.getText().toString());
        } else if (id == R.id.tv_login) {
            pst.login(et_code.getText().toString());
        } else if (id == R.id.iv_close) {
            MyUtils.finish(this);
        }
    }

    @Override
    public void setTimer(long time) {
        // 0 lets tv_timer resend (see click); any positive time shows the countdown.
        timer = time;
        tv_timer.setText(time > 0 ? getString(R.string.utils_code_timer, time) : getString(R.string.utils_code_resend));
    }

    @Override
    public void updatePage(boolean isLogin) {
        ll_phone.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        ll_code.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (isLogin) {
            // Shows the number the code went to.
            tv_codeTip.setText(getString(R.string.utils_code_sent, et_phone.getText()));
        }
    }

    @Override
    public void displayReferee(boolean display) {
        ll_referee.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearText() {
        // Only the code is cleared; the phone and referee stay.
        et_code.setText("");
    }
}
