/*
 * Runs the two-step phone registration: first request an SMS code, then submit the form. Tapping
 * the code button stores the trimmed phone number and, if it is a valid mobile number, calls
 * getCode. A successful call starts a 180-second countdown that keeps the button disabled. Tapping
 * next step checks the inputs and calls userRegister, which posts the saved phone, the code, both
 * passwords, the invite code and the city as JSON. A successful registration stores the user data
 * and opens either the main screen or the upload screen, depending on the driver type.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.ui.MainActivity_;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.LoginResponse;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.edt_importPhoneNo)
    EditText edt_phoneNo;
    @Bind(R.id.edt_importPassword)
    EditText edt_password;
    @Bind(R.id.edt_importAgainPassword)
    EditText edt_AgainPassword;
    @Bind(R.id.edt_importInviteCode)
    EditText edt_invitaCode;
    @Bind(R.id.edt_Register_VerificationCode)
    EditText edt_verificationCode;
    @Bind(R.id.btn_getVerificationCode)
    Button btn_clickVerificationCode;

    /**
     * Built once in onCreate, started after each successful code request, and cancelled in
     * onDestroy.
     */
    private MyCount mc;
    /**
     * Set only when the code button is tapped. Registration sends this saved value, not the
     * field's current text, so edits made after requesting a code are not sent.
     */
    private String phone;
    private String invateCode;
    private LoadingDialog dialog;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        dialog=new LoadingDialog(this);
        // 180000 ms with a 1000 ms step gives about 180 ticks, one per second, before onFinish
        // enables the button again.
        mc=new MyCount(180000, 1000);
        context=this;
    }


    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("注册");
        isShowBtn(false);
    }

    @OnClick({R.id.btn_getVerificationCode, R.id.btn_RG_nextStep})
    void onClick(View v) {
        switch (v.getId()) {
            //获取验证码，同时发送到平台
            case R.id.btn_getVerificationCode:
                // The number is trimmed before it is checked and saved, so spaces around it do not
                // fail isMobileNO.
                phone = getStr(edt_phoneNo).trim();
                if (isMobileNO(phone)) {
                    dialog.setText("获取中...");
                    dialog.show();
                    getCode();
                } else {
                    mToast(R.string.hint_usernameerror);
                }
                break;
            //下一步进行注册
            case R.id.btn_RG_nextStep:
                // The phone is read from the saved value, so a user who never tapped the code
                // button fails this check even after typing a number.
                if (isNull(phone) || isNull(getStr(edt_password)) || isNull(getStr(edt_verificationCode))) {
                    mToast("请确认内容输入完整");
                } else {
                    // Compares the raw texts exactly, so two passwords that differ only by
                    // trailing spaces count as different.
                    if(getStr(edt_password).equals(getStr(edt_AgainPassword))){
                        userRegister();
                    }else{
                        mToast("两次输入密码不一致！");
                    }
                }
                break;
        }
    }

    //获取验证码
    private void getCode() {
        // The phone goes as a query parameter; no token header is sent, since the user is not yet
        // registered.
        String url =  "http://203.0.113.10:8180/ucar-driver/user/v1_0_0/register/auth";
        NetRequest.newRequest(url)
                .addQueryParams("phone", phone)
                .get(this, Return.class, new RequestListener<Return>() {
                    @Override
                    public void requestSuccess(Return result) {
                        if (result.getCode()==0){
                            dialog.dismiss();
                            // The button is disabled only after the server accepts the request; on
                            // failure it stays clickable so the user can try again at once.
                            mc.start();
                            btn_clickVerificationCode.setClickable(false);
                        }else {
                            dialog.dismiss();
                            mToast(result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        dialog.dismiss();
                        mToast(error.getMessage());
                    }
                });
    }
    //注册
    private void userRegister() {
        dialog.setText("正在注册");
        dialog.show();
        String url =  "http://203.0.113.10:8180/ucar-driver/user/v1_1_0/register/step1";
        // An empty invite field is sent as an empty string, so the key is always present in the
        // JSON.
        if(isNull(getStr(edt_invitaCode))){
            invateCode="";
        }else {
            invateCode=getStr(edt_invitaCode);
        }
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("phone",phone);
            jsonObject.put("authCode",getStr(edt_verificationCode));
            jsonObject.put("password",getStr(edt_password));
            jsonObject.put("rePassword",getStr(edt_AgainPassword));

            jsonObject.put("recommendCode", invateCode);
            jsonObject.put("source","ANDROID");
            jsonObject.put("locationName",AppApplication.city);
            NetRequest.newRequest(url)
                    .json(jsonObject)
                    .post(this, LoginResponse.class, new RequestListener<LoginResponse>() {
                        @Override
                        public void requestSuccess(LoginResponse result) {
                            dialog.dismiss();

                            // The response is stored through UserMessage before any screen change,
                            // so the next screen can read the user data.
                            if (result.getCode()==0){
                                new UserMessage(RegisterActivity.this).SetUserMessage(result);
                                mToast(result.getMsg());
                                // Team drivers go straight to the main screen. All others open
                                // UploadActivity with tag "1". In both cases finish() removes this
                                // screen from the back stack.
                                if (result.getData().getUser().isTeamDriver()){
                                    toNext(MainActivity_.class);
                                    finish();
                                }
                                else {
                                    Intent intent = new Intent(RegisterActivity.this, UploadActivity.class);
                                    intent.putExtra("tag", "1");
                                    startActivity(intent);
                                    finish();
                                }
                            }else {
                                mToast(result.getMsg());
                            }

                        }

                        @Override
                        public void requestError(VolleyError error) {
                            dialog.dismiss();
                            mToast("服务器异常");
                        }
                    });


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    //倒计时
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            Date date = new Date(millisUntilFinished);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss", Locale.CHINA);
            String timeText = sdf.format(date);
            System.out.println(timeText);
            // Integer division cuts off the remainder, so 179500 ms left shows as 179 seconds.
            btn_clickVerificationCode.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }


        @Override
        public void onFinish() {
            // Makes the button usable again and puts back its original label from resources.
            btn_clickVerificationCode.setClickable(true);
            btn_clickVerificationCode.setText(getResources().getString(R.string.register_getverifynum));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so the countdown no longer updates the button after the
        // activity is destroyed.
        mc.cancel();
    }
}
