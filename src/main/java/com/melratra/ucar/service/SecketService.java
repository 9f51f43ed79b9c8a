/*
 * Keeps one WebSocket open to BaseUrl.BASE_SECKET for as long as the service lives, and passes
 * what it receives to the rest of the app as broadcasts on ACTION whose "tag" extra marks the kind
 * of event. onCreate connects, starts a 30-second heartbeat timer and registers for connectivity
 * changes. Each close schedules a reconnect through handler and task, with a delay that grows with
 * the number of closes in a row. Frames of three or more characters are parsed as JSON: order
 * lists go to shared preferences and the database, and other order events raise a notification or
 * a broadcast. Bound clients and start intents can push their own JSON out over the same socket.
 */
package com.melratra.ucar.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.OrderInfoBean;
import com.melratra.ucar.bean.RederInfoBean;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.provider.DBdao;
import com.melratra.ucar.utils.okhttp.BaseUrl;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecketService extends Service {
	Context context;
	/**
	 * Binding returns this messenger, so messages that clients send to it run in IncomingHandler
	 * and are written to the socket.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());
	WebSocketConnection mConnection = new WebSocketConnection();
	// 当前网络改变广播
	ConnectionChangeReceiver mNetwork = new ConnectionChangeReceiver();
	private static final String TAG = "SecketService";
	/**
	 * In milliseconds; the heartbeat timer uses it as both its first delay and its period, so the
	 * first heartbeat goes out 30 s after onCreate.
	 */
	private static final long HEART_BEAT_RATE = 30 * 1000;
	public static final String ACTION ="com.melratra.ucar.service.SecketService";
	DBdao dBdao;
	
	@Override
	public void onCreate() {

		initWebSocket();
		startHeartBeatThread();
		context = getApplicationContext();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetwork, filter);
		super.onCreate();
	}
	
	  /**
	   * Tag codes used in this class: 1 is the reconnect status text, 2 is a raw incoming frame, 3
	   * means the socket opened, and 4 is an order event while the screen is on.
	   */
	  private void showNotification(String mes,int state){
	    	Intent i = new Intent();
	    	i.putExtra("data", mes);
	    	i.putExtra("tag", state);
	    	i.setAction(ACTION);
	    	sendBroadcast(i);
	    }

	/**
	 * Set only in onDestroy; task checks it, so a reconnect that was already posted does not
	 * reopen the socket once the service is gone.
	 */
	private boolean destroyed;

	@Override
	public void onDestroy() {
		destroyed = true;
		// The timer and any pending reconnect are stopped before disconnecting, so neither touches
		// the connection afterwards.
		heartBeatTimer.cancel();
		handler.removeCallbacks(task);
		if (mConnection.isConnected()) {
			mConnection.disconnect();
		}
		unregisterReceiver(mNetwork);
		tag=0;
		super.onDestroy();
	}

	/**
	 * Counts frames of two characters or fewer since the last close; only the first one, when tag
	 * reaches 1, sends the subscribe request; onClose, a failed connect and onDestroy reset it to
	 * 0.
	 */
	int tag = 0;
	/**
	 * Counts closes since the last successful open; it sets both the reconnect delay and the
	 * 20-try limit in task.
	 */
	int num = 0;
	// 断线重连

	private void initWebSocket() {
		try {
			mConnection.connect(BaseUrl.BASE_SECKET,
					new WebSocketConnectionHandler() {
						@Override
						public void onOpen() { // 连接成功
						    // A successful open resets the back-off, so the next close waits only
						    // 5 s.
						    num=0;
							Log.e(TAG,
							"========================open===========================");
							showNotification("", 3);
						}

						@Override
						public void onTextMessage(String payload) {
							if (payload.length() > 2) {
								// Every long frame is broadcast raw before its destination is
								// read, even if parsing then fails.
								showNotification(payload, 2);
								try {
									JSONObject jsonObject = new JSONObject(
											payload);
									dBdao = new DBdao(getApplicationContext());
									// getString throws JSONException when "destination" is
									// missing, and the catch below only logs it.
									if (jsonObject.getString("destination")
											.equals("/order/subscribe")) {
										JSONArray array = new JSONArray(jsonObject
												.getString("data"));
										// Only the list size and the first order (its JSON and
										// orderType) go to the "order" preferences; for an empty
										// array size becomes 0 and the older content and orderType
										// stay.
										SharedPreferences sp = getSharedPreferences(
												"order", 0);
										SharedPreferences.Editor editor = sp
												.edit();
										editor.putInt("size", array.length());
										if (array.length() > 0) {
											editor.putString("content",
													array.getJSONObject(0)
															.toString());
											editor.putInt(
													"orderType",
													array.getJSONObject(0)
															.getInt("orderType"));
										}
										editor.commit();
										// Every order in the list, including the first, is also
										// stored in the database one row at a time.
										for (int i = 0; i < array.length(); i++) {
											JSONObject obj = new JSONObject(
													array.get(i).toString());
											OrderInfoBean data = new Gson()
													.fromJson(obj.toString(),
															OrderInfoBean.class);
											dBdao.insertOrderModel(data);
										}
									} else if (!jsonObject
											.getString("destination").equals(
													"/order/pay/create")) {
										// Any destination other than these two is read as a single
										// order, whose orderType picks the notification text.
										RederInfoBean bean = new Gson()
												.fromJson(
														jsonObject
																.getString("data"),
														RederInfoBean.class);
										PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
										boolean isScreenOn = pm.isScreenOn();
										// With the screen off the user gets a system notification;
										// with it on, the app is told through broadcast tag 4
										// instead.
										if(!isScreenOn){
											sendNotification(Content(bean.getOrderType()));
										}else{
											showNotification("", 4);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								tag++;
								if (tag == 1)
									sendMsg();
							}
						}

						@Override
						public void onClose(int code, String reason) { // 断开连接
							num++;
							// From the 19th close on the status text is "cannot reconnect". The
							// task still runs once more, because it retries while num < 20.
							if (num >= 19){
								showNotification("无法重连", 1);
							}else{
								showNotification("重连中...", 1);
							}
					    	tag=0;
							Log.e(TAG,
									"========================close===========================");
							// The delay grows by 5 s per close: the first close waits 5 s, the
							// fourth 20 s, the nineteenth 95 s.
							handler.postDelayed(task, num * 5000);
						}
					});
		} catch (WebSocketException e) {
			Log.e(TAG,
					"========================close===========================");
			// num is not raised here, so the retry keeps the current delay; before any close num
			// is 0 and the retry runs almost at once.
			handler.postDelayed(task, num * 5000);
			tag = 0;
		}
	}

	/**
	 * Maps orderType 1 and 2 to notification text; any other value returns null, which leaves the
	 * notification without text.
	 */
	private String Content(int type) {
		String notification = null;
		if (type == 1) {
			notification = "您有【加油订单】正在处理中...";
		} else if (type == 2) {
			notification = "您有【轮胎订单】正在处理中...";
		}  
		return notification;
	}

	/**
	 * Asks the server for this user's order list; nothing is sent when no token is stored. The
	 * reply comes back as a "/order/subscribe" frame in onTextMessage.
	 */
	private void sendMsg(){      
		JSONObject jsonObject = new JSONObject(); // 拼成json数据
		if (!TextUtils.isEmpty(new UserMessage(this).getToken())) {
			try {
				jsonObject.put("destination", "/order/subscribe");
				jsonObject.put("token", new UserMessage(this).getToken());
				mConnection.sendTextMessage(jsonObject.toString());
				Log.e(TAG, jsonObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}

	// Handler of incoming messages from clients.
	class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The JSON text is taken from obj; an empty string is dropped, and nothing is sent or
			// queued while disconnected.
			String json = msg.obj.toString();
			if (!TextUtils.isEmpty(json)) {
				if (mConnection.isConnected()) {
					mConnection.sendTextMessage(json);
				}
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start intent with a "json" string extra pushes that text straight to the socket; one
		// without extras only keeps the service running.
		if (intent != null && intent.getExtras() != null) {
			String json = intent.getExtras().getString("json");
			if (!TextUtils.isEmpty(json)) {
				mConnection.sendTextMessage(json);
				System.out.println(json);
			}
		}        
		 return super.onStartCommand(intent, START_STICKY, startId);
	}

	// 发送心跳
	private void startHeartBeatThread() {
		heartBeatTimer = new Timer();
		heartBeatTask = new TimerTask() {

			@Override
			public void run() {
				// Heartbeats are skipped while disconnected. The timer keeps running every 30 s
				// until the service is destroyed.
				if (mConnection.isConnected())
					senHeart();
			}

		};
		heartBeatTimer.schedule(heartBeatTask, HEART_BEAT_RATE,
				HEART_BEAT_RATE);
	}

	Timer heartBeatTimer;
	TimerTask heartBeatTask;

	/**
	 * Same shape as the subscribe request but sent to "/heartbeat"; skipped when no token is
	 * stored.
	 */
	private void senHeart() {
		JSONObject jsonObject = new JSONObject(); // 拼成json数据
		if (!TextUtils.isEmpty(new UserMessage(this).getToken())) {
			try {
				jsonObject.put("destination", "/heartbeat");
				jsonObject.put("token", new UserMessage(this).getToken());
				mConnection.sendTextMessage(jsonObject.toString());
				Log.e(TAG,
						"========================heart===========================");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates the service, so reconnect
	 * attempts run on the main thread.
	 */
	private Handler handler = new Handler();
	private Runnable task = new Runnable() {
		public void run() {
			// 重连，最多尝试20次
			if (num < 20 && !destroyed) {
				initWebSocket();
			}
		}
	};

	// 发送通知
	@TargetApi(16)
	private void sendNotification(String contents){
		// The alarm sound is used, not the default notification tone.
		Uri alarmSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_ALARM);
		Context mContext = this.getApplicationContext();
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = new Notification.Builder(this)  
		        .setSmallIcon(R.drawable.ic_launcher)   
		        .setTicker("新消息")
		        .setContentTitle("订单")  
		        .setSound(alarmSound)
		        .setContentText(contents)
		        .setNumber(1) 
		        .build();  
	 
			// Auto-cancel removes the notification once the user taps it.
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 通过通知管理器将通知传递给状态栏，ID为1000，方便更新
		mNotificationManager.notify(1000, mNotification);

	}

}
