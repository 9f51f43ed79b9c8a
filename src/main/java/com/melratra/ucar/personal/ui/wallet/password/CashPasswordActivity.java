/*
 * Takes a new wallet password typed twice and saves it. The confirm button becomes usable only
 * while both fields hold exactly six characters. On click, the two entries are compared, then sent
 * through `userModel.setPassword`. On success, the password is written into the cached `Auth`,
 * `RESULT_OK` is returned, a toast is shown and the screen finishes after a delay.
 * `SetCashPasswordActivity` opens this screen for result and closes itself when `RESULT_OK` comes
 * back.
 */
package com.melratra.ucar.personal.ui.wallet.password;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyTitle;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_wallet_cashpassword")
public class CashPasswordActivity extends BaseActivity {

    /**
     * Here it only switches the title and tip wording between the forgot and set variants.
     */
    @Extra
    boolean isForgetPwd;
    @Bean(UserModel.class)
    IUserModel userModel;

    @ViewById
    MyTitle mt_title;
    @ViewById
    TextView tv_confirm, tv_tip;
    @ViewById
    EditText et_pwd, et_pwd2;

    @AfterViews
    public void init() {
        mt_title.setTitle(isForgetPwd ? "忘记钱包密码" : "设置钱包密码");

        // The button starts grey and unclickable; `textChange` is the only place that enables it.
        tv_confirm.setBackgroundResource(R.drawable.utils_shape_button_grey);
        tv_confirm.setClickable(false);
        tv_tip.setText(isForgetPwd ? "请重新设置你的钱包密码" : "请设置你的钱包密码");
    }

    /**
     * Both fields share this listener, so it reads both fields rather than just the changed
     * `text`.
     */
    @AfterTextChange(resName = {"et_pwd", "et_pwd2"})
    public void textChange(Editable text) {
        String pwd = et_pwd.getText().toString();
        String pwd2 = et_pwd2.getText().toString();
        // Each field must be exactly six characters: six and five keeps the button disabled.
        // Whether the entries match is checked later, in `onClick`.
        boolean btnClickable = pwd.length() == 6 && pwd2.length() == 6;
        tv_confirm.setClickable(btnClickable);
        tv_confirm.setBackgroundResource(btnClickable ?
                R.drawable.utils_shape_button_black : R.drawable.utils_shape_button_grey);
    }

    @Click(resName = "tv_confirm")
    public void onClick(final View view) {
        final String pwd = et_pwd.getText().toString();
        String pwd2 = et_pwd2.getText().toString();
        // A mismatch shows a toast and stops before any network call, leaving the fields as typed.
        if (!pwd.equals(pwd2)) {
            toast("密码输入不一致");
            return;
        }

        RxUtils.observable(userModel.setPassword(pwd)).subscribe(new RxSubscriber<Rsp<ReqResponse>>(this, view) {
            @Override
            protected void next(Rsp<ReqResponse> reqResponseRsp) {
                // The result is set before finishing so the opening screen's `onActivityResult`
                // receives `RESULT_OK`.
                setResult(RESULT_OK);

                Auth auth = AuthManager.geteAuth();
                // Updating the cached `Auth` lets later screens see that a wallet password now
                // exists without refetching.
                auth.setCashPassword(pwd);
                AuthManager.cacheAuth(auth);

                CashPasswordActivity.this.toast("设置成功");
                // A delayed finish leaves time for the success toast to appear before the screen
                // closes.
                MyUtils.delayedFinish(CashPasswordActivity.this);
            }
        });
    }
}
