/*
 * Polls the driver order endpoint and rebroadcasts the result inside the app. Each start command
 * runs PollingThread, which sends one GET request authenticated with the stored token. On a
 * success code, the order data is kept in list_poll, logged as JSON and sent out as a broadcast; a
 * network error is shown as a Toast. onCreate must run before any start so that context, which the
 * error path uses, is set. Binding returns null, so the service is driven only through start
 * commands.
 */
package com.melratra.ucar.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.PollGetOrderIdResponse;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.network.VolleyErrorHelper;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;

import java.util.List;

/**
 * 轮询
 * 
 */
public class PollingService extends Service{

    /**
     * Action string of the broadcast sent by showNotification; receivers filter on it to get the
     * polled data.
     */
    public static final String ACTION = "com.melratra.ucar.service.PollingService";
    private Notification mNotification;
    private NotificationManager mManager;
    private Context context;
    /**轮询数据*/
    List<PollGetOrderIdResponse.PollData> list_poll;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        context = getApplicationContext();
        initNotifiManager();
    }

    /**
     * Every start command spawns a fresh thread that performs a single poll, so repeated starts
     * give repeated requests that may run at the same time.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        new PollingThread().start();
    }

    /**
     * 初始化通知栏
     */
    @SuppressWarnings("deprecation")
    private void initNotifiManager() {
        mManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.ic_launcher;
        mNotification = new Notification();
        mNotification.icon =icon;
        mNotification.tickerText = "New Message";
        mNotification.defaults |= Notification.DEFAULT_SOUND;
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
    }
    /**
     * Posts no system notification: it broadcasts the given JSON string under the extra key
     * "data", with ACTION as the intent action.
     */
    private void showNotification(String str){
        Intent i = new Intent();
        i.putExtra("data", str);
        i.setAction(PollingService.ACTION);
        sendBroadcast(i);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("Service:onDestroy");
    }
    /**
     * 轮询接口
     */
    private void PollingSendOrder_getOrderID() {
        String url = "http://203.0.113.10:8180/ucar-driver/order/v1_1_0/poll";
        // The user token from UserMessage goes in the "token" header, and the reply is parsed into
        // PollGetOrderIdResponse before a listener method is called.
        NetRequest.newRequest(url).addHeader("token", new UserMessage(this).getToken()).get(this, PollGetOrderIdResponse.class, new RequestListener<PollGetOrderIdResponse>()
        {
            @Override
            public void requestSuccess(PollGetOrderIdResponse result)
            {
                //成功请求轮询，取出轮询数据
                if(result.getCode() == 0){
                    // Only code 0 counts as success; the same data list is both kept in the field
                    // and serialized for the broadcast, and any other code is only logged with its
                    // message.
                    list_poll = result.getData();
                    Log.v("this",JsonUtils.toJson(result.getData()));
                    showNotification(JsonUtils.toJson(result.getData()));
                }else{
                    Log.v("this","请求不成功,"+result.getMsg() + " " +result.getCode());
                }
            
            
            }
            @Override
            public void requestError(VolleyError e)
            {
                String error = VolleyErrorHelper.getMessage(e, context);
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
    class PollingThread extends Thread {

        @Override 
        public void run() {
                PollingSendOrder_getOrderID();
            
        }

    }
}
