package ucardriver;

import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The backend stand-in's one port serves both the calls and the push socket: a WebSocket
 * upgrade of ROOT + "socket" is answered there, pushes reach the sockets of the user named by
 * the upgrade's token or a later heartbeat, in frames of any length, and the close is answered.
 */
public class BackendTest {
    private final OkHttpClient client = new OkHttpClient();
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final CountDownLatch opened = new CountDownLatch(1);
    private final CountDownLatch closed = new CountDownLatch(1);
    private Backend backend;
    private Auth user;

    @Before
    public void start() throws IOException {
        backend = new Backend();
        backend.start(0);
        user = backend.state().register("13800000009", null);
        user.setToken("token-9");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private WebSocket connect(String token) throws InterruptedException {
        Request.Builder request = new Request.Builder().url(backend.baseUrl().replace("http:", "ws:") + "socket");
        if (token != null) {
            request.header("token", token);
        }
        WebSocket socket = client.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                opened.countDown();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed.countDown();
            }
        });
        assertTrue(opened.await(5, TimeUnit.SECONDS));
        return socket;
    }

    private JsonObject data(String id) {
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        return data;
    }

    @Test
    public void callsStillWorkOnTheSocketsPort() throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(backend.baseUrl() + "config/arriveMiles").build()).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().startsWith("{\"code\":0,"));
        }
    }

    @Test
    public void pushesReachTheTokensUserInFramesOfAnyLength() throws InterruptedException {
        WebSocket socket = connect("token-9");
        backend.state().business.push(user.getId(), 12, data("20001"));
        assertEquals("{\"pushType\":12,\"data\":[{\"id\":\"20001\"}]}", received.poll(5, TimeUnit.SECONDS));

        for (int length : new int[]{300, 70000}) {
            String id = new String(new char[length]).replace('\0', '7');
            backend.state().business.push(user.getId(), 1, data(id));
            assertEquals("{\"pushType\":1,\"data\":[{\"id\":\"" + id + "\"}]}", received.poll(5, TimeUnit.SECONDS));
        }

        socket.close(1000, null);
        assertTrue(closed.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void aHeartbeatNamesTheSocketsUser() throws InterruptedException {
        WebSocket socket = connect(null);
        backend.state().business.push(user.getId(), 1, data("20002"));
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));

        socket.send("{\"token\":\"token-9\"}");
        long end = System.currentTimeMillis() + 5000;
        while (!backend.log().contains("socket heartbeat from 13800000009") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        backend.state().business.push(user.getId(), 1, data("20002"));
        assertEquals("{\"pushType\":1,\"data\":[{\"id\":\"20002\"}]}", received.poll(5, TimeUnit.SECONDS));
        socket.close(1000, null);
    }
}
