/*
 * Checks an SMS-style code sent to the stored user phone before moving on to
 * NewPasswordSetActvity. The resend button requests a code, and on success the server's data value
 * is saved as a JSESSIONID cookie in the "user" preferences and a three-minute countdown locks the
 * button. The next button sends the typed code with that cookie to the validation endpoint. On
 * success it opens the set-password screen and closes this one. initView must run before any
 * click, since it creates sp, editor and mc, which both requests use.
 */
package com.melratra.ucar.ui.persion;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 功能：设置新密码
 */
public class NewPassWordActivity extends BaseActivity {

    @Bind(R.id.edt_new_pass_word)
    EditText edt_new_pass_word;

    @Bind(R.id.btn_new_pass_word)
    Button btn_new_pass_word;

    SharedPreferences sp;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pass_word);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("新密码");
        sp = getSharedPreferences("user", MODE_PRIVATE);
        editor = sp.edit();
        // 1000 * 60 * 3 = 180000 ms ticking every 1000 ms, so the button label counts down from
        // about 180 seconds.
        mc = new MyCount(1000 * 60 * 3, 1000);
    }

    @OnClick({R.id.btn_new_pass_word, R.id.btn_new_password_next})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.btn_new_pass_word://重新发送
                getVertificationCode(new UserMessage(this).getPhone());
                break;

            case R.id.btn_new_password_next://下一步
                // An empty field stops here with a toast and sends no request.
                if (isNull(getStr(edt_new_pass_word))) {
                    mToast("验证码不能为空！");
                } else {
                    checkCode();
                }
                break;

            default:
                break;
        }
    }

    public void checkCode() {
        // Phone and code are appended straight into the query URL. The Cookie header falls back to
        // sessionId when preferences hold none, and sessionId is null until a code has been
        // fetched in this activity.
        NetRequest.newRequest(HttpUtil.USER_CODE_VALIDATE + new UserMessage(this).getPhone() + "&code=" + getStr(edt_new_pass_word))
                .addHeader("Cookie", sp.getString("Cookie", sessionId))
                .get(this, Return.class, new RequestListener<Return>() {
                    @Override
                    public void Success(Return result) {
                        mToast("检验成功！");
                        openActivity(NewPasswordSetActvity.class);
                        finish();
                    }

                    @Override
                    public void Error(Return result) {
                        mToast("检验失败！");
                    }

                    @Override
                    public void requestError(String msg) {

                    }
                });
    }

    private MyCount mc;
    private String sessionId = null;

    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Date date = new Date(millisUntilFinished);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss", Locale.CHINA);
            String str = sdf.format(date);
            System.out.println(str);
            // Integer division drops the fraction: 179500 ms left shows as 179.
            btn_new_pass_word.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that the successful code request made unclickable, and
            // restores its original label.
            btn_new_pass_word.setClickable(true);
            btn_new_pass_word.setText(getResources().getString(R.string.register_getverifynum));
        }
    }

    private void getVertificationCode(String phone) {
        String url = HttpUtil.GET_VERTIFICATION_CODE + phone + "&clientType=1";
        NetRequest.newRequest(url)
                .addHeader("Cookie", sp.getString("Cookie", sessionId))
                .get(this, Return.class, new RequestListener<Return>() {
                    @Override
                    public void Success(Return result) {
                        // The timer starts and the button locks only after the server accepts the
                        // request, so a failed request can be retried at once.
                        mc.start();
                        btn_new_pass_word.setClickable(false);
                        // The cookie is kept in both the field and preferences so checkCode sends
                        // the same session that issued the code. commit writes synchronously
                        // before the toast.
                        sessionId = "JSESSIONID=" + result.getData();
                        editor.putString("Cookie", sessionId);
                        editor.commit();
                        mToast("获取验证码成功");
                    }

                    @Override
                    public void Error(Return result) {
                        mToast(result.getMsg());
                    }

                    @Override
                    public void requestError(String msg) {
                        mToast(msg);
                    }
                });
    }
}
