/*
 * Lets the user submit a recommend code, reusing the nickname-edit layout with its title, tip and
 * hint replaced in init. On a tv_right click, the trimmed input is sent through
 * model.setUserRecommand. On success, the cached Auth gets the referee set, is saved and posted on
 * RxBus, and the activity closes.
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
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_update_nickname")
public class SetRecommenderActivity extends BaseActivity implements BaseContract.BaseView {
    @ViewById
    ClearEditText ce_msg;
    @ViewById
    MyTitle mt_title;
    @ViewById
    TextView tv_right, tv_tip;
    @Bean(UserModel.class)
    IUserModel model;

    @AfterViews
    public void init() {
        // The layout is per_activity_update_nickname, so these texts override that layout's
        // defaults.
        mt_title.setTitle("设置推荐人");
        tv_tip.setText("只有一次机会可设置推荐码");
        ce_msg.setHint("请输入您的推荐码");
    }

    @Click(resName = "tv_right")
    public void click(View view) {
        // Trimming makes whitespace-only input count as empty, so it is rejected before any
        // request.
        final String msg = ce_msg.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            toast("请输入需要设置的推荐人");
            return;
        }
        RxUtils.observable(model.setUserRecommand(msg))
                .subscribe(new RxSubscriber<Rsp<ReqResponse>>(this, tv_right) {
                    @Override
                    protected void next(Rsp<ReqResponse> data) {
                        // If the token is gone when the response arrives, the screen just closes
                        // without touching the cached Auth.
                        if (TextUtils.isEmpty(AuthManager.getToken())) {
                            MyUtils.finish(SetRecommenderActivity.this);
                        } else {
                            // The Auth is updated and cached before it is posted, so subscribers
                            // that read AuthManager see the new referee.
                            Auth auth = AuthManager.geteAuth();
                            auth.setReferee(msg);
                            AuthManager.cacheAuth(auth);
                            RxBus.getDefault().post(auth);
                            MyUtils.finish(SetRecommenderActivity.this);
                        }
                    }
                });

    }
}
