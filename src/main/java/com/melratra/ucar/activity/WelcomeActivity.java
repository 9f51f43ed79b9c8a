/*
 * Serves as the launch screen. onCreate starts location updates, an update check, push messaging
 * and a push-message receiver, and loads the "user" preferences. When onNoUpdate is called back, a
 * timer waits 1500 ms and then routes the user: the first launch goes to IntentPageActivity, a
 * missing or expired token goes to LoginActivity, and a valid token leads to the upload, main or
 * login screen by stored status. Expiry is judged by parsing the saved expiry text and subtracting
 * the current time. onResume and onPause keep push and statistics calls in step with the screen
 * and flip isForeground.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.ui.MainActivity_;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.StatService;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.jpushtest.ExampleUtil;
import com.melratra.ucar.util.BaiduTools;
import com.melratra.ucar.util.UpdateController;
import com.melratra.ucar.util.UserMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends InstrumentedActivity implements UpdateController.CheckOverCallBack {
    Intent intent;
    private String token_ExpireTime;
    SharedPreferences user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        mLocationClient = AppApplication.getmLocationClient();
        mLocationClient.requestLocation();//发起定位请求
        initLocation();
        new UpdateController(this,this).checkUpdateInfo(false);
        registerMessageReceiver();  // used for receive msg
        init();
        JPushInterface.resumePush(getApplicationContext());
        // Starting after initLocation means the client runs with the high-accuracy, 1000 ms
        // options set there.
        mLocationClient.start();
        // user is read only inside the timer task, which runs 1500 ms after onNoUpdate schedules
        // it.
        user = getSharedPreferences("user",0);
    }

    @Override
    public void onNoUpdate() {
        // Each call schedules a fresh one-shot timer; its task runs on the Timer's own thread, not
        // the main thread.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                SharedPreferences sp = getPreferences(MODE_PRIVATE);
                // Defaults to true, so a missing key counts as a first launch. The flag is
                // committed as false before leaving, so IntentPageActivity opens only once while
                // these preferences persist.
                boolean isFirst = sp.getBoolean("isFirst", true);
                if (isFirst) {
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("isFirst", false);
                    edit.commit();
                    startActivity(new Intent(WelcomeActivity.this, IntentPageActivity.class));
                    finish();
                } else {
                    // An absent or empty tokenExpireTime means no saved session and leads to
                    // login; this check also keeps the empty text from reaching the date parser.
                    if (!user.getString("tokenExpireTime","").equals("")) {
                            // Negative means the expiry time has passed: an expiry 5000 ms before
                            // now gives -5000 and sends the user to login, while exactly 0 still
                            // counts as valid.
                            if (getTimeCompare() < 0) {
                                intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // A token still valid: the upload screen while the licence is to
                                // be sent, the main screen once it is sent or approved.
                                if(isNull(new UserMessage(WelcomeActivity.this).getStatus())){
                                    toNext(LoginActivity.class);
                                }else if(new UserMessage(WelcomeActivity.this).getStatus().equals("UNLOAD")){
                                    Intent intent = new Intent(WelcomeActivity.this, UploadActivity.class);
                                    intent.putExtra("tag","1");
                                    startActivity(intent);
                                    finish();
                                }else if(new UserMessage(WelcomeActivity.this).getStatus().equals("APPLY")||new UserMessage(WelcomeActivity.this).getStatus().equals("AGREE")){
                                    toNext(MainActivity_.class);
                                    finish();
                                }else{
                                    // Any other status, REJECT included, leads to login.
                                    toNext(LoginActivity.class);
                                    finish();
                                }
                            }
                    }else {
                        intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };
        timer.schedule(task, 1500);
    }

    private LocationClient mLocationClient;
    private LocationClientOption.LocationMode  tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String tempcoor="gcj02";
    /**
     *  初始化定位
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);//设置定位模式
        option.setCoorType(tempcoor);//设置坐标类型
        // The span is in milliseconds, so results arrive about once a second while the client is
        // started.
        int span = 1000;
        option.setScanSpan(span);//设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * 获取token过期时间
     */
    public String getTokenExpireTime() {
        token_ExpireTime =user.getString("tokenExpireTime","");
        return token_ExpireTime;
    }

    public long getTokenCurrentTimeStyle() {
        // The pattern expects milliseconds and a zone offset after the seconds; a new formatter is
        // built on each call.
        SimpleDateFormat dfReceive = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
        dfReceive.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Date receiveDate = null;
        try {
            receiveDate = dfReceive.parse(getTokenExpireTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return receiveDate.getTime();
    }

    // token过期时间与手机当前时间的差
    public long getTimeCompare(){

        // Milliseconds until the token expires: positive while it is valid, negative once it has
        // expired.
        long timeDifferent=getTokenCurrentTimeStyle()-System.currentTimeMillis();
        return timeDifferent;
    }



    private void init() {
        JPushInterface.init(getApplicationContext());
        BaiduTools.getInformation(this);
    }



    @Override
    protected void onDestroy() {
        // Pairs with registerMessageReceiver in onCreate, so the receiver is removed before the
        // activity is destroyed.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    //for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.melratra.ucar.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The highest filter priority puts this receiver ahead of normal-priority ones when a
        // broadcast is delivered in order.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        BaseActivity.registerOwnReceiver(this, mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored; only MESSAGE_RECEIVED_ACTION carries the message and
            // extras keys read here.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }
    //判断字符串是否为null
    public  boolean isNull(String value) {
        // Treats null, the empty string and the text "null" in any letter case as missing, so
        // "NULL" returns true.
        return value == null || "".equals(value) || "null".equalsIgnoreCase(value);
    }

    public void toNext(Class<?> cls) {
        // Does not finish the current activity; callers call finish themselves where needed.
        Intent intent = new Intent(this,cls);
        startActivity(intent);
    }

    /*
	 * 百度统计
	 */
    public static boolean isForeground = false;
    @Override
    public void onResume() {
        // Public and static, so other classes can read whether this screen is in front; cleared
        // again in onPause.
        isForeground = true;
        JPushInterface.onResume(this);
        Log.w("tag","Activity1.OnResume()");
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        isForeground = false;
        JPushInterface.onPause(this);
        Log.w("tag", "Activity1.onPause()");
        super.onPause();
        StatService.onPause(this);
    }
}
