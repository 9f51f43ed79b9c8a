/*
 * Lets a user reset a forgotten password in two network steps. The get-code button validates the
 * phone number and requests a verification code. The header's next button then validates all four
 * inputs and posts phone, code and the new password twice to the retrieve endpoint. A shared
 * LoadingDialog is shown before each request and dismissed in both callbacks. A successful code
 * request starts the 60-second MyCount timer and disables the button until onFinish re-enables it;
 * a successful reset opens LoginActivity and closes this screen.
 */
package com.melratra.ucar.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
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
import com.melratra.ucar.view.LoadingDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：忘记密码
 */

public class PasswordForgetActivity extends BaseActivity {

    @Bind(R.id.edt_forget_phonenumber)
    EditText edt_forget_phonenumber;
    @Bind(R.id.edt_forget_code)
    EditText edt_forget_code;
    @Bind(R.id.edt_forget_newpwd)
    EditText edt_forget_newpwd;
    @Bind(R.id.btn_forget_get_code)
    Button btn_forget_get_code;
    @Bind(R.id.edt_forget_againpwd)
    EditText edt_forget_againpwd;

    /**
     * Kept so NetRequest calls made inside the anonymous listeners receive the activity as their
     * Context.
     */
    private Context mContext;
    private LoadingDialog dialog;
    private MyCount mc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);

        dialog = new LoadingDialog(this);
        mContext = this;
        // Sixty seconds in one-second ticks. It is created once and reused, so each successful
        // code request restarts the same countdown.
        mc = new MyCount(60000, 1000);
    }

    @OnClick(R.id.btn_forget_get_code)
    void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_forget_get_code:
                String phone = getStr(edt_forget_phonenumber);
                // Checks run in order and stop at the first failure: an empty number first, then a
                // number rejected by isMobileNO. Only a number passing both triggers a request.
                if(isNull(phone)){
                    mToast("手机号不能为空!");
                } else if(!isMobileNO(phone)){
                    mToast("手机号码不是有效号码!");
                } else {
                    getCode();
                }
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("忘记密码");
        setBtn_next("完成");
        isShowBtn(true);
    }

    @Override
    public void ButtonClick() {
        super.ButtonClick();
        // Each field is checked for emptiness in on-screen order, then the two new passwords must
        // match exactly. The first failing rule shows its toast and nothing is sent.
        if(isNull(getStr(edt_forget_phonenumber))){
            mToast("手机号不能为空!");
        } else if(isNull(getStr(edt_forget_code))){
            mToast("验证码不能为空!");
        } else if(isNull(getStr(edt_forget_newpwd))){
            mToast("新密码不能为空!");
        } else if(isNull(getStr(edt_forget_againpwd))){
            mToast("确认密码不能为空!");
        }else if(!getStr(edt_forget_newpwd).equals(getStr(edt_forget_againpwd))){
            mToast("两次输入密码不一致!");
        } else {
            getPassword();
        }
    }

    //获取验证码
    private void getCode(){
        dialog.show();
        NetRequest
                .newRequest("http://203.0.113.10:8180/ucar-driver/user/v1_0_0/code/generate")
                .addQueryParams("phone",getStr(edt_forget_phonenumber))
                .get(mContext, Return.class, new RequestListener<Return>() {
                    @Override
                    public void requestSuccess(Return result) {
                        dialog.dismiss();
                        // A code of 0 means success; any other code shows the server's message and
                        // leaves the button clickable.
                        if(result.getCode() == 0){
                            mToast("你的验证码获取中，请稍等...");
                            mc.start();
                            // Blocks further code requests while the countdown runs; onFinish is
                            // what makes the button clickable again.
                            btn_forget_get_code.setClickable(false);
                        } else {
                            mToast(result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        // A network error only closes the dialog and shows the user no message.
                        dialog.dismiss();
                    }
                });
    }

    //设置新密码
    private void getPassword(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone",getStr(edt_forget_phonenumber));
            jsonObject.put("code",getStr(edt_forget_code));
            jsonObject.put("password",getStr(edt_forget_newpwd));
            // rePassword is sent as well, even though ButtonClick has already required it to equal
            // password.
            jsonObject.put("rePassword",getStr(edt_forget_againpwd));
            // The dialog is shown only after the body is built, so a JSONException skips both the
            // dialog and the request.
            dialog.show();
            NetRequest
                    .newRequest("http://203.0.113.10:8180/ucar-driver/user/v1_0_0/password/retrieve")
                    .json(jsonObject)
                    .post(mContext, Return.class, new RequestListener<Return>() {
                        @Override
                        public void requestSuccess(Return result) {
                            dialog.dismiss();
                            if(result.getCode() == 0){
                                mToast("新密码设置成功");
                                // LoginActivity is started before finish, so the user lands on the
                                // login screen rather than the previous one.
                                toNext(LoginActivity.class);
                                finish();
                            } else {
                                mToast(result.getMsg());
                            }
                        }

                        @Override
                        public void requestError(VolleyError e) {
                            dialog.dismiss();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the button after the activity is
        // destroyed.
        mc.cancel();
    }

    class MyCount extends CountDownTimer{

        /**
         * @param millisInFuture    倒计时的总长时间
         * @param countDownInterval 每次回调的间隔时间
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Date date=new Date(millisUntilFinished);
            SimpleDateFormat sdf=new SimpleDateFormat("hh:mm:ss", Locale.CHINA);
            String time=sdf.format(date);
            System.out.println(time);

            // Shows whole seconds left, truncated: 42700 ms remaining displays 42.
            btn_forget_get_code.setText(millisUntilFinished / 1000 +"秒后重新发送");
        }

        @Override
        public void onFinish() {
            btn_forget_get_code.setClickable(true);
            // Restores the original label from resources and re-enables the button for another
            // request.
            btn_forget_get_code.setText(getResources().getString(R.string.register_getverifynum));
        }

    }
}
