/*
 * Collects a real name and an ID number, sends them through the user model for validation, and on
 * success writes them into the cached Auth. The submit button stays disabled from init until
 * textChange sees a non-empty name and a number of at least 15 characters. After a successful
 * response with a token present, the updated Auth is cached and posted on the RxBus. The success
 * screen then opens unless fromH5 is set, and either way this activity finishes.
 */
package com.melratra.ucar.personal.ui.wallet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.BaseContract;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.clearEditText.ClearEditText;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_authentication")
public class AuthenticationActivity extends BaseActivity implements BaseContract.BaseView {
    @ViewById
    ClearEditText ce_name, ce_no;
    @ViewById
    TextView btn_submit;
    /**
     * When true, the success screen is skipped and the activity just finishes after validation.
     */
    @Extra
    boolean fromH5;
    @Bean(UserModel.class)
    IUserModel model;

    @AfterViews
    public void init() {
        MyUtils.btnClickable(btn_submit, false);
    }

    @AfterTextChange(resName = {"ce_name", "ce_no"})
    public void textChange(Editable text) {
        // Runs for edits in either field and reads both, so the rule always reflects the current
        // pair; values are untrimmed here, so a name of only spaces enables the button but is
        // rejected in click after trimming.
        String name = ce_name.getText().toString(), no = ce_no.getText().toString();
        MyUtils.btnClickable(btn_submit, !TextUtils.isEmpty(name) && no.length() >= 15);
    }

    @Click(resName = "btn_submit")
    public void click(final View v) {
        final String name = ce_name.getText().toString().trim();
        final String idNo = ce_no.getText().toString().trim();
        if (TextUtils.isEmpty(name))
            toast("姓名不能为空");
        else if (TextUtils.isEmpty(idNo))
            toast("身份证号码不能为空");
        else
            RxUtils.observable(model.validate(idNo, name)).subscribe(new RxSubscriber<Rsp<ReqResponse>>(this, v) {
                @Override
                protected void next(Rsp<ReqResponse> rsp) {
                    // With an empty token the cached Auth is left untouched and the screen closes
                    // through MyUtils.finish instead.
                    if (TextUtils.isEmpty(AuthManager.getToken()))
                        MyUtils.finish(mActivity);
                    else {
                        Auth auth = AuthManager.geteAuth();
                        auth.setIdNo(idNo);
                        auth.setRealname(name);
                        AuthManager.cacheAuth(auth);
                        // The Auth is cached before it is posted, so a receiver that reads
                        // AuthManager on the event sees the same values.
                        RxBus.getDefault().post(auth);
                        if (!fromH5) {
                            Bundle bundle = new Bundle();
                            bundle.putString("name", name);
                            bundle.putString("no", idNo);
                            MyUtils.openActivity(mActivity, AuthenticationSuccessActivity_.class, bundle);
                        }
                        mActivity.finish();
                    }
                }
            });
    }
}
