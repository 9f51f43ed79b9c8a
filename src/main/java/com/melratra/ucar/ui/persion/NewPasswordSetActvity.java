/*
 * Lets a signed-in user set a cash password. Clicking "next" checks the input. It then posts the
 * first six characters, with the user's token, to the cash-password endpoint. On success it writes
 * a flag to the "user" preferences and closes the screen.
 */
package com.melratra.ucar.ui.persion;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.widget.PasswordInputView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能： 设置密码
 */
public class NewPasswordSetActvity extends BaseActivity {


    @Bind(R.id.edt_password_inputview)
    PasswordInputView edt_password_inputview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password_set_actvity);
        // Binding must follow setContentView so that edt_password_inputview can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("新密码");
    }

    @OnClick({R.id.btn_new_password_next})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.btn_new_password_next://下一步
                // An empty input and one shorter than six characters each show their own message.
                // Input of six or more goes on; for example, "12345" fails the length check and
                // "1234567" passes.
                if (isNull(getStr(edt_password_inputview))) {
                    mToast("密码不能为空！");
                } else if (getStr(edt_password_inputview).length() < 6) {
                    mToast("密码长度不对！");
                } else if (getStr(edt_password_inputview).length() == 6 || getStr(edt_password_inputview).length() > 6) {
                    getNewPassword();
                }
                break;

            default:
                break;
        }
    }

    public void getNewPassword() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the first six characters are sent, so "1234567" is posted as "123456". This
            // relies on Click having checked the length first, because a shorter string would make
            // substring throw.
            jsonObject.put("cashPassword", getStr(edt_password_inputview).substring(0, 6));//密码
            // The token from UserMessage goes in a header, and the reply is parsed into Return.
            NetRequest.newRequest(HttpUtil.USER_CASHPASSWORD_SET)
                    .addHeader("token", new UserMessage(this).getToken())
                    .json(jsonObject)
                    .post(this, Return.class, new RequestListener<Return>() {
                        @Override
                        public void Success(Return result) {
                            mToast("密码设置成功");
                            SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();

                            // Only that a cash password is set is kept on the phone; the server
                            // checks the password itself.
                            editor.putString("password", "set");
                            // commit writes synchronously, so the flag is stored before finish
                            // closes the screen.
                            editor.commit();
                            finish();
                        }

                        @Override
                        public void Error(Return result) {
                            // The server's own message is shown when it rejects the request.
                            mToast(result.getMsg());
                        }

                        @Override
                        public void requestError(String msg) {

                        }
                    });
        } catch (JSONException e) {
            // Only put can throw here, and if it does, no request is sent.
            e.printStackTrace();
        }
    }

}
