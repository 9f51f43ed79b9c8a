/*
 * Sets the cash withdrawal password by asking for it twice on a grid password view. firstStr holds
 * the first entry between the two onInputFinish calls. A matching second entry is sent through the
 * user model. On success the password is stored in the cached Auth, RESULT_OK is set for the
 * caller and the screen finishes.
 */
package com.melratra.ucar.personal.ui.wallet;

import android.text.TextUtils;
import android.widget.TextView;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyTitle;
import com.jungly.gridpasswordview.GridPasswordView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_wallet_account_delete")
public class SetPwdActivity extends BaseActivity implements GridPasswordView.OnPasswordChangedListener {

    @ViewById
    MyTitle mt_title;
    @ViewById
    GridPasswordView gp_pwd;
    @ViewById
    TextView tv_tip;
    /**
     * First complete entry; while it is null or empty, the next finished entry is treated as the
     * first one.
     */
    private String firstStr;
    @Bean(UserModel.class)
    IUserModel model;

    @AfterViews
    public void init() {
        mt_title.setTitle("设置提现密码");
        tv_tip.setText("请设置提现密码，用户提现验证");
        gp_pwd.setOnPasswordChangedListener(this);
    }

    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(final String psw) {
        if (TextUtils.isEmpty(firstStr)) {
            firstStr = psw;
            tv_tip.setText("请再次输入提现密码");
            gp_pwd.clearPassword();
        } else {
            // On a mismatch both entries are discarded and the prompt returns to its starting
            // text, so the user starts again from the first entry.
            if (!psw.equals(firstStr)) {
                toast("两次密码输入不一致，请重新输入");
                tv_tip.setText("请设置提现密码，用户提现验证");
                firstStr = null;
                gp_pwd.clearPassword();
            } else
                RxUtils.observable(model.setPassword(psw)).subscribe(new RxSubscriber<Rsp>(this) {
                    @Override
                    protected void next(Rsp rsp) {
                        // The result is set before finishing so that a caller that started this
                        // screen for result sees RESULT_OK.
                        mActivity.setResult(RESULT_OK);
                        Auth auth = AuthManager.geteAuth();
                        auth.setCashPassword(psw);
                        AuthManager.cacheAuth(auth);
                        MyUtils.finish(mActivity);
                    }
                });
        }
    }
}
