/*
 * Changes the password, taking the old value and the new one typed twice. init closes the screen
 * when there is no Auth or no cash password; otherwise the update button starts grey and
 * unclickable. Each text change in any of the three fields checks that all are exactly six
 * characters and switches the button's clickability and background. A click compares the two new
 * values and, if they are equal, sends old and new through model.updatePassword, then shows a
 * toast and finishes with a delay on success.
 */
package com.melratra.ucar.personal.ui;

import android.text.Editable;
import android.text.TextUtils;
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

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 修改密码
 */
@EActivity(resName = "per_activity_updatepassword")
public class UpdatePasswordActivity extends BaseActivity {
    @ViewById
    TextView tv_update;
    @ViewById
    EditText et_newPwd, et_newPwd2, et_oldPwd;
    @Bean(UserModel.class)
    IUserModel model;

    @AfterViews
    public void init() {
        Auth auth = AuthManager.geteAuth();
        // The null check comes first, so getCashPassword is never called on a null Auth; the
        // return skips the button setup.
        if (auth == null || TextUtils.isEmpty(auth.getCashPassword())) {
            MyUtils.finish(mActivity);
            return;
        }
        tv_update.setBackgroundResource(R.drawable.utils_shape_button_grey);
        tv_update.setClickable(false);
    }

    @AfterTextChange(resName = {"et_oldPwd", "et_newPwd", "et_newPwd2"})
    public void textChange(Editable s) {
        String op = et_oldPwd.getText().toString();
        String p2 = et_newPwd.getText().toString();
        String p3 = et_newPwd2.getText().toString();

        // Only lengths are checked: lengths 6, 6, 5 keep the button disabled, and 6, 6, 6 enable
        // it even if the two new values differ, which click checks.
        boolean clickable = op.length() == 6 && p2.length() == 6 && p3.length() == 6;
        // Clickability and background change together, so the grey or black colour matches whether
        // taps reach click.
        tv_update.setClickable(clickable);
        tv_update.setBackgroundResource(clickable ? R.drawable.utils_shape_button_black : R.drawable.utils_shape_button_grey);
    }

    @Click(resName = "tv_update")
    public void click(View v) {
        // Values are trimmed here but counted untrimmed in textChange, so surrounding spaces count
        // toward the six characters.
        final String oldPwd = et_oldPwd.getText().toString().trim();
        final String newPwd = et_newPwd.getText().toString().trim();
        String newPwd2 = et_newPwd2.getText().toString().trim();
        // A mismatch only shows a toast and sends no request.
        if (!newPwd.equals(newPwd2)) {
            toast("新密码输入不一致");
        } else {
            updatePwd(oldPwd, newPwd);
        }
    }

    private void updatePwd(String oldPwd, String newPwd) {
        RxUtils.observable(model.updatePassword(oldPwd, newPwd))
                .subscribe(new RxSubscriber<Rsp<ReqResponse>>(this) {
                    @Override
                    protected void next(Rsp data) {
                        toast("密码修改成功");
                        MyUtils.delayedFinish(UpdatePasswordActivity.this);
                    }
                });
    }
}
