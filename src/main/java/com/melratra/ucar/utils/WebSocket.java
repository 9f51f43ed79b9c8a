/*
 * Keeps one OkHttp WebSocket connection open for the app and hands each incoming text frame to
 * PushData.processMessage. A lazily created singleton acts as the listener. run() opens a socket
 * only while that singleton exists and no socket is held, and onOpen starts a 15-second heartbeat
 * that sends a token-bearing request. The close and failure callbacks dispose the heartbeat and
 * clear the shared socket field. Failures and closes with codes other than 1000 schedule a
 * reconnect after 3 seconds through reset(). A close with code 1000, or closeWebSocket(), drops
 * the singleton, so later run() calls skip reconnecting.
 */
package com.melratra.ucar.utils;

import android.text.TextUtils;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.bean.user.HeartbeatReq;
import com.melratra.ucar.utils.okhttp.BaseUrl;
import com.melratra.ucar.utils.okhttp.TokenInterceptor;
import com.melratra.ucar.utils.utils.PushData;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;

public class WebSocket extends WebSocketListener {
    private static final int NORMAL_CLOSURE_STATUS = 1000;
    /**
     * Null means the connection was ended on purpose; run() refuses to connect while it is null,
     * and getInstance() builds a fresh instance.
     */
    private static WebSocket mChatWebSocket = null;
    /**
     * Shared across instances; while non-null, run() will not open a second connection.
     */
    private static okhttp3.WebSocket _WebSocket = null;
    /**
     * Heartbeat subscription, disposed on every close or failure so ticks stop before any
     * reconnect.
     */
    private Disposable disposable;

    public static WebSocket getInstance() {
        if (mChatWebSocket == null) {
            mChatWebSocket = new WebSocket();
        }
        return mChatWebSocket;
    }

    public void run() {
        //创建WebSocket连接
        if (mChatWebSocket != null && _WebSocket == null) {
            MyUtils.log("开始连接");
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor())
                    .build();
            Request request = new Request.Builder()
                    .url(BaseUrl.BASE_SECKET).build();
            // Returns at once while the handshake continues in the background; the outcome arrives
            // through onOpen or onFailure on this listener.
            _WebSocket = client.newWebSocket(request, this);
        } else {
            MyUtils.log("不连接");
        }
    }

    @Override
    public void onOpen(okhttp3.WebSocket webSocket, Response response) {
        MyUtils.log("webSocket=====连接成功");
        // The heartbeat starts only once the handshake succeeds, so no pings are queued for a
        // socket that never opened.
        heartbeat();
    }

    @Override
    public void onMessage(okhttp3.WebSocket webSocket, String text) {
        MyUtils.log("webSocket=====收到信息：" + text);
        PushData.processMessage(text);
    }

    @Override
    public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
        // Replies with a normal close to finish the closing handshake, then clears the field so a
        // later run() can connect again.
        webSocket.close(NORMAL_CLOSURE_STATUS, null);
        disposable();
        _WebSocket = null;
        MyUtils.log("webSocket=====Close:" + code + reason);
        // A normal close is treated as final, so the singleton is dropped and getInstance() builds
        // a new one next time.
        if (code == 1000)
            mChatWebSocket = null;
    }

    @Override
    public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
        _WebSocket = null;
        disposable();
        MyUtils.log("webSocket=====Closeed:" + code + reason);
        // Any code other than 1000 counts as an abnormal drop and triggers a delayed reconnect.
        if (code != 1000) {
            reset();
        } else {
            mChatWebSocket = null;
        }
    }

    private void disposable() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
        MyUtils.log("webSocket=====连接错误" + t.getMessage());
        disposable();
        reset();
    }

    /**
     * Waits 3 seconds, then clears the socket and calls run() on this instance. run() still skips
     * the reconnect if closeWebSocket() has cleared the singleton in the meantime.
     */
    private void reset() {
        Flowable.timer(3, TimeUnit.SECONDS).subscribe(new MySubscriber<Long>() {
            @Override
            protected void next(Long aLong) {
                _WebSocket = null;
                WebSocket.this.run();
            }
        });
    }

    /**
     * Clearing the singleton before closing makes any reconnect already pending from reset() find
     * it null and skip.
     */
    public static void closeWebSocket() {
        mChatWebSocket = null;
        if (_WebSocket != null)
            _WebSocket.close(NORMAL_CLOSURE_STATUS, "主动关闭");
        MyUtils.log("webSocket=====主动关闭");
    }

    private void heartbeat() {
        // The first beat goes out 15 seconds after opening, then one every 15 seconds. A tick is
        // skipped when there is no socket or the token is empty.
        disposable = Flowable.interval(15, TimeUnit.SECONDS)
                .subscribeWith(new MySubscriber<Long>() {
                    @Override
                    protected void next(Long aLong) {

                        if (_WebSocket != null) {
                            String token = AuthManager.getToken();
                            if (!TextUtils.isEmpty(token)) {
                                HeartbeatReq heartbeat = new HeartbeatReq(token);
                                MyUtils.log("发送心跳包");
                                // Checked again because the close callbacks can clear the field
                                // between the first check and the send.
                                if (_WebSocket != null)
                                    _WebSocket.send(JsonUtils.toJson(heartbeat));
                            }
                        }
                    }
                });
    }

}
