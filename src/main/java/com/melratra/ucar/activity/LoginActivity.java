/*
 * Validates a phone number and password, posts them as JSON to the login endpoint and, on success,
 * stores the user data, registers a push alias and routes by driver type and status. Click
 * dispatches by view id either to other screens or to userLogin. The loading dialog is shown
 * before the request and dismissed on both success and error. A push timeout (code 6002) is
 * retried after a minute through mHandler, which reuses the same callback, so retries repeat while
 * attempts keep timing out and the device is online.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.ui.MainActivity_;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.LoginResponse;
import com.melratra.ucar.jpushtest.ExampleUtil;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.LoadingDialog;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity
{

    /**
     * TAG labels push log lines; the two MSG values tell mHandler whether to retry an alias or a
     * tag set.
     */
    private static final String TAG = "JPush";
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    private Context mContext;

    @Bind(R.id.login_pwd)
    EditText login_pwd;

    @Bind(R.id.login_phone)
    EditText login_phone;

    private LoadingDialog dialog;

    private String username, password;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // Kept so the anonymous callbacks below can reach the activity, since this inside them is
        // the callback object.
        mContext = this;

        // A single dialog is reused for every login attempt.
        dialog = new LoadingDialog(this);
    }

    @Override
    public void initView()
    {
        super.initView();
        findBaseView();
        isShow(false);
        finishCurrentActivity();
        setHead_tv("登录");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        System.out.println("Stop polling service...");
    }

    /**
     * These ids match the four listeners attached by the view binder.
     */
    @OnClick({ R.id.login, R.id.register, R.id.login_privacy, R.id.forget_password })
    void Click(View v)
    {
        switch (v.getId()) {
            case R.id.forget_password:
                toNext(PasswordForgetActivity.class);
                break;
            case R.id.login:
                username = getStr(login_phone);
                password = getStr(login_pwd);
                // Checks run in order: missing input first, then phone format, and only a number
                // that passes both triggers the request.
                if (isNull(username) || isNull(password)){
                    mToast("请输入用户名或密码");
                } else if (!isMobileNO(username)) {
                    mToast("手机号输入有误");
                } else {
                    userLogin();
                }
                break;
            case R.id.register:
                toNext(RegisterActivity.class);
                break;
            case R.id.login_privacy:
                toNext(PrivacyActivcity.class);
                break;
            default:
                break;
        }
    }


    private void userLogin()
    {
        String url = "http://203.0.113.10:8180/ucar-driver/user/v1_0_0/login";
        JSONObject J_user = new JSONObject();
        try {
            J_user.put("username", username);
            J_user.put("password", password);
            dialog.setText("登录中...");
            dialog.show();
            // The response is parsed into LoginResponse, and the listener below handles both
            // outcomes.
            NetRequest.newRequest(url).json(J_user).post(LoginActivity.this, LoginResponse.class, new RequestListener<LoginResponse>()
            {

                @Override
                public void requestSuccess(LoginResponse result)
                {
                    dialog.dismiss();
                    // Code 0 is success; any other code shows a toast with the server's msg.
                    if (result.getCode() == 0) {
                        mToast("登录成功");
                        // User data is saved before navigating, so the following screens can read
                        // it.
                        new UserMessage(mContext).SetUserMessage(result);
                        JsonUtils.toJson(result.getData().getUserTrucks());
                        long userId = result.getData().getUser().getUserId();
                        // The alias is "UCAR_USER_" plus the id, for example "UCAR_USER_42" for
                        // userId 42; its result goes to mAliasCallback.
                        JPushInterface.setAlias(getApplicationContext(), "UCAR_USER_" + userId, mAliasCallback);
                            // Team drivers go straight to the main screen; other users are routed
                            // by their account status.
                            if(result.getData().getUser().isTeamDriver()){
                                toNext(MainActivity_.class);
                                finish();
                            }else {
                                // UNLOAD opens the upload screen with tag "1" and keeps this
                                // activity open. APPLY or AGREE open the main screen and finish.
                                // Any other status leaves the user here with only the success
                                // toast.
                                if (result.getData().getUser().getStatus().equals("UNLOAD")) {
                                    Intent intent = new Intent(LoginActivity.this, UploadActivity.class);
                                    intent.putExtra("tag", "1");
                                    startActivity(intent);
                                } else if (result.getData().getUser().getStatus().equals("APPLY")|| result.getData().getUser().getStatus().equals("AGREE")) {
                                    toNext(MainActivity_.class);
                                    finish();
                                }
                            }


                    } else {
                        mToast("请求不成功," + result.getMsg());
                    }
                }

                @Override
                public void requestError(VolleyError e)
                {
                    dialog.dismiss();
                    Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Code 0 needs nothing. For 6002, a retry is scheduled only if the device is connected. Every
     * other code is just logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback()
    {

        @Override
        public void gotResult(int code, String alias, Set<String> tags)
        {
            String logs;
            switch (code) {
                case 0:
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(mContext)) {
                        // 1000 * 60 gives a 60000 ms delay; the alias travels as msg.obj so the
                        // handler can resend it.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };

    /**
     * Same handling as mAliasCallback, but the retry message carries the tag set under
     * MSG_SET_TAGS.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback()
    {

        @Override
        public void gotResult(int code, String alias, Set<String> tags)
        {
            String logs;
            switch (code) {
                case 0:
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(mContext)) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };

    private final Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // Resends only the alias with null tags, reusing mAliasCallback, so another
                    // timeout schedules yet another retry.
                    JPushInterface.setAliasAndTags(mContext, (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    // msg.obj is cast back to the Set placed there by mTagsCallback; the alias is
                    // null so only tags are sent.
                    JPushInterface.setAliasAndTags(mContext, null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
