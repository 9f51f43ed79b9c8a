/*
 * Edits the user's nickname. The current value arrives as the nickName extra and is pre-filled
 * with the cursor at its end. On a tv_right click, the trimmed name is sent through
 * model.updateNickName. On success, the cached Auth gets the new nickname, is saved and posted on
 * RxBus, RESULT_OK is set for the caller, and the activity closes.
 */
package com.melratra.ucar.personal.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.BaseContract;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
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
import com.melratra.ucar.utils.widget.clearEditText.ClearEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_update_nickname")
public class UpdateNickNameActivity extends BaseActivity implements BaseContract.BaseView {
    @ViewById
    ClearEditText ce_msg;
    @ViewById
    MyTitle mt_title;
    @ViewById
    TextView tv_tip;
    @Bean(UserModel.class)
    IUserModel model;

    @Extra
    String nickName;

    @AfterViews
    public void init() {
        mt_title.setTitle(getString(R.string.per_name));
        tv_tip.setText("设置后，其他人将看见你的名字！");
        ce_msg.setHint("请输入你的姓名");
        ce_msg.setText(nickName);
        // Puts the cursor after the pre-filled text; with empty text it goes to position 0.
        ce_msg.setSelection(ce_msg.length());
    }

    @Click(resName = "tv_right")
    public void click(View view) {
        MyUtils.throttleFirst(view);
        final String name = ce_msg.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("请输入需要修改的名称");
            return;
        }
        RxUtils.observable(model.updateNickName(name))
                .subscribe(new RxSubscriber<Rsp<ReqResponse>>(this) {
                    @Override
                    protected void next(Rsp<ReqResponse> data) {
                        // The cache is updated before the RxBus post, so subscribers that read
                        // AuthManager see the new nickname.
                        Auth auth = AuthManager.geteAuth();
                        auth.setNickname(name);
                        AuthManager.cacheAuth(auth);
                        RxBus.getDefault().post(auth);
                        // setResult has to come before finishing for the caller to receive
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        MyUtils.finish(UpdateNickNameActivity.this);
                    }
                });
    }
}
