package com.melratra.ucar.first;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.first.Legacy.SERVER;
import static org.junit.Assert.assertEquals;

import com.melratra.ucar.AppApplication;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The rules the first and second versions' server calls rest on: the fixed server addresses go
 * to the backend setting (and no other address does), an answer reaches the second version's
 * listeners as Success or Error by its code, and a call that can't reach its server as a message.
 */
@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {

    @Test
    public void theFixedServersGoToTheBackendSettingAndOthersStay() {
        String host = "http://" + System.getProperty("ucar.host");
        // SERVER plus a path and the two fixed addresses below all map onto that host, and their
        // path and query stay unchanged.
        assertEquals(host + "/ucar-driver/user/v1_0_0/login", AppApplication.backendUrl(SERVER + "user/v1_0_0/login"));
        assertEquals(host + "/ucar-driver/order/oil/v1_1_0/buy",
                AppApplication.backendUrl("http://203.0.113.20:8180/ucar-driver/order/oil/v1_1_0/buy"));
        assertEquals(host + "/epay/cmbcpay.do?orderinfo=x",
                AppApplication.backendUrl("http://203.0.113.10:55003/epay/cmbcpay.do?orderinfo=x"));
        // This is the same host as the pay address but a different port. Only the listed
        // host-and-port pairs are rewritten; any other address passes through as given.
        assertEquals("http://203.0.113.10:8181/a", AppApplication.backendUrl("http://203.0.113.10:8181/a"));
        assertEquals("https://activity.example/register", AppApplication.backendUrl("https://activity.example/register"));
    }

    @Test
    public void answersReachTheSecondVersionsListenersByTheirCode() {
        // The listener may run off the test thread, so the answer is held in an AtomicReference
        // and polled with until.
        AtomicReference<String> heard = new AtomicReference<>();
        RequestListener<Return> listener = new RequestListener<Return>() {
            @Override
            public void Success(Return result) {
                heard.set("success");
            }

            @Override
            public void Error(Return result) {
                heard.set("error: " + result.getMsg());
            }

            @Override
            public void requestError(String msg) {
                heard.set("failed: " + msg);
            }
        };
        // A phone not registered: the server answers an error.
        NetRequest.newRequest(SERVER + "user/v1_0_0/code/generate").addQueryParams("phone", "13911999999")
                .get(app(), Return.class, listener);
        until(() -> heard.get() != null);
        assertEquals("error: 该手机号未注册", heard.get());

        // Cleared between calls so that until waits for this call's answer, not the previous one.
        heard.set(null);
        NetRequest.newRequest(SERVER + "user/v1_0_0/code/generate").addQueryParams("phone", Legacy.DRIVER)
                .get(app(), Return.class, listener);
        until(() -> heard.get() != null);
        assertEquals("success", heard.get());

        heard.set(null);
        // Nothing answers on port 1 locally, so the call ends in requestError with the
        // network-failure message rather than Success or Error.
        NetRequest.newRequest("http://127.0.0.1:1/ucar-driver/user/v1_0_0/code/generate")
                .get(app(), Return.class, listener);
        until(() -> heard.get() != null);
        assertEquals("failed: 网络连接失败，请检查网络", heard.get());
    }
}
