/*
 * Asks for a cash password in a grid input and closes with RESULT_OK only after the server accepts
 * it through userModel.cashpasswordValidate. A rejected password clears the grid for another try.
 * A forgot-password link opens the set-password screen for the logged-in user's phone. Every close
 * hides the keyboard and uses no exit animation.
 */
package com.melratra.ucar.business.ui.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.jungly.gridpasswordview.GridPasswordView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "bus_dialog_pay_validatepwd")
public class DialogValidatePasswordActivity extends BaseActivity implements GridPasswordView.OnPasswordChangedListener {

    @ViewById
    GridPasswordView gp_pwd;
    @Bean(UserModel.class)
    IUserModel userModel;

    @AfterViews
    public void init() {
        // The listener's onInputFinish is what sends the password, so nothing is validated until
        // the grid is full.
        gp_pwd.setOnPasswordChangedListener(this);
    }

    @Click(resName = {"rl_close", "tv_forgetPwd"})
    public void click(View v) {
        MyUtils.throttleFirst(v);
        int id = v.getId();
        if (id == R.id.rl_close) {
            finish();
        } else if (id == R.id.tv_forgetPwd) {//忘记密码
            Auth auth = AuthManager.geteAuth();
            // auth.getUsername is only read after validateLogin returns true.
            if (MyUtils.validateLogin(mActivity, auth)) {
                Bundle bundle = new Bundle();
                bundle.putString("phone", auth.getUsername());
                bundle.putBoolean("isForgetPwd", true);
                // The target is looked up by its class name string, using AndroidAnnotations'
                // generated "_" subclass, so moving or renaming that class breaks this link at run
                // time, not at compile time.
                MyUtils.openActivity(mActivity, MyUtils.getClass("com.melratra.ucar.personal.ui.wallet.password" +
                        ".SetCashPasswordActivity_"), bundle);
            }
        }
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        // The keyboard is closed first, while the activity is still present, before finishing.
        MyUtils.closeKeyboard(mActivity);
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Partial input is not acted on; only onInputFinish sends a request.
     */
    @Override
    public void onTextChanged(String psw) {
    }

    @Override
    public void onInputFinish(String psw) {
        // Each complete entry sends one validation request.
        RxUtils.observable(userModel.cashpasswordValidate(psw)).subscribe(new RxSubscriber<Rsp<ReqResponse>>(this) {
            @Override
            protected void next(Rsp<ReqResponse> rsp) {
                // RESULT_OK is the one result this screen ever sets, and it is what
                // DialogPayLoanActivity's request-code-1 handler checks before submitting.
                mActivity.setResult(RESULT_OK);
                mActivity.finish();
            }

            @Override
            protected void error(Throwable e) {
                super.error(e);
                // Clearing the grid lets the user type again, and the next full entry sends a
                // fresh request.
                gp_pwd.clearPassword();
            }
        });
    }
}
