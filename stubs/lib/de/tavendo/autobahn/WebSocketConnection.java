package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;

/**
 * Replacement for the autobahn WebSocket client (not served by any registry), written from its
 * callers and handing on to okhttp3's WebSocket: connect opens the socket and reports to the
 * handler on the connecting thread's looper; text sent before the socket is open goes out once it
 * is; a connection that fails or ends is reported by onClose, after which connect may be called
 * again.
 */
public class WebSocketConnection implements WebSocket {
    private static final int CLOSE_NORMAL = 1;
    private static final int CLOSE_CANNOT_CONNECT = 2;
    private static final int CLOSE_CONNECTION_LOST = 3;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private volatile okhttp3.WebSocket socket;
    private volatile boolean connected;

    @Override
    public void connect(String wsUri, final WebSocketConnectionHandler handler) throws WebSocketException {
        if (socket != null) {
            throw new WebSocketException("already connected");
        }
        if (wsUri == null || !(wsUri.startsWith("ws://") || wsUri.startsWith("wss://"))) {
            throw new WebSocketException("unsupported scheme for WebSockets URI");
        }
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler thread = new Handler(looper);
        socket = CLIENT.newWebSocket(new Request.Builder().url(wsUri).build(), new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                connected = true;
                thread.post(handler::onOpen);
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                thread.post(() -> handler.onTextMessage(text));
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                ended(webSocket, handler, thread, CLOSE_NORMAL, reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                ended(webSocket, handler, thread, connected ? CLOSE_CONNECTION_LOST : CLOSE_CANNOT_CONNECT,
                        String.valueOf(t.getMessage()));
            }
        });
    }

    private void ended(okhttp3.WebSocket webSocket, WebSocketConnectionHandler handler, Handler thread,
                       int code, String reason) {
        if (socket != webSocket) {
            return;
        }
        socket = null;
        connected = false;
        thread.post(() -> handler.onClose(code, reason));
    }

    @Override
    public void disconnect() {
        okhttp3.WebSocket current = socket;
        if (current != null) {
            current.close(1000, null);
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void sendTextMessage(String payload) {
        okhttp3.WebSocket current = socket;
        if (current != null) {
            current.send(payload);
        }
    }
}
