/*
 * Lets a signed-in user change their password. onCreate reads the session token from UserMessage
 * once. A save tap copies the old, new and repeated passwords into fields, checks that all are
 * filled and that the two new ones match, then shows the loading dialog and calls Modify_Password.
 * Modify_Password posts the passwords with the token as a header. The dialog is dismissed in both
 * callbacks, and a server code of 0 closes the screen.
 */
package com.melratra.ucar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：修改密码
 */

public class PasswordUpdateActivity extends BaseActivity {
    @Bind(R.id.update_old)
    EditText update_old;
    @Bind(R.id.update_new)
    EditText update_new;
    @Bind(R.id.update_new_again)
    EditText update_new_again;
    private Context mContext;
    /**
     * Click writes these just before Modify_Password reads them, so the request depends on Click
     * having filled them first.
     */
    private String oldPwd, newPwd, again_password, token;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        dialog = new LoadingDialog(this);


        ButterKnife.bind(this);

        // Runs after binding, so mContext and the token are set before any click can start a
        // request.
        initUpdatepwd();
    }
    @Override
    public void initView() {
        super.initView();
        findBaseView();
        isShow(true);
        finishCurrentActivity();
        setHead_tv("修改密码");
    }

    private void initUpdatepwd() {
        mContext=this;
        UserMessage userMessage=new UserMessage(mContext);
        // Read once here, so a token that changes while this screen is open is not picked up.
        token=userMessage.getToken();
    }

    @OnClick({R.id.update_save})
    void Click(View view){
        oldPwd=getStr(update_old);
        newPwd=getStr(update_new);
        again_password=getStr(update_new_again);
        switch (view.getId()) {
            case R.id.update_save:
                // All three must be non-empty before the match is checked, and any empty one shows
                // a single shared message.
                if(isNull(oldPwd) ||isNull(newPwd) ||isNull(again_password)){
                    mToast("请输入新密码或旧密码");
                } else{
                    if(newPwd.equals(again_password)){
                        dialog.show();
                        Modify_Password();
                    } else {
                        mToast("两次输入的新密码不一致");
                    }
                }
                break;
        }


    }
    private void Modify_Password() {
        String url = "http://203.0.113.10:8180/ucar-driver/user/v1_0_0/change/password";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oldPassword", oldPwd);
            jsonObject.put("newPassword", newPwd);
            jsonObject.put("rePassword", again_password);
            NetRequest
                    .newRequest(url)
                    .addHeader("token",token)
                    .json(jsonObject)
                    .post(mContext, Return.class, new RequestListener<Return>() {
                        @Override
                        public void requestSuccess(Return result) {
                            dialog.dismiss();
                            if (result.getCode() == 0) {
                                mToast("密码修改成功！");
                                // On success the screen just closes; other codes show the server
                                // message and keep the inputs for another try.
                                finish();
                            } else {
                                mToast(result.getMsg());
                            }
                        }

                        @Override
                        public void requestError(VolleyError e) {
                            // A failed request only hides the dialog.
                            dialog.dismiss();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
