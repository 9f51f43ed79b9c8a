package com.melratra.ucar.first;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.smsCode;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;

import com.melratra.ucar.bean.LoginResponse;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicReference;

import ucardriver.LegacyState;

/**
 * What the first version's job tests share, on top of AppDriver: the seeded drivers, the
 * backend's first-version state, and a driver logged in by the first version's own calls.
 */
public final class Legacy {
    public static final String SERVER = "http://203.0.113.10:8180/ucar-driver/";
    /** Seeded: a driver (not of a fleet) with one reviewed truck, 120.5 yuan and 300 points. */
    public static final String DRIVER = "13900000001";
    /** Seeded: a fleet driver with two trucks. */
    public static final String FLEET = "13900000002";
    public static final String PASSWORD = "123456";

    private Legacy() {
    }

    static LegacyState state() {
        return LegacyState.of(backend());
    }

    /** A call of the first version's server as the logged-in driver (JSON body: a POST); its answer. */
    public static <T> T call(String path, JSONObject body, Class<T> type) {
        return call(SERVER + path, body, null, type);
    }

    /**
     * A call by the app's NetRequest as the logged-in driver, with the cookie if one is given
     * (JSON body: a POST); its answer.
     */
    public static <T> T call(String url, JSONObject body, String cookie, Class<T> type) {
        // Only requestSuccess sets the answer, so the wait below ends once a success with a
        // non-null result has arrived.
        AtomicReference<T> answer = new AtomicReference<>();
        // The token is read from UserMessage at each call, so the call goes as the driver whom
        // login or register stored last.
        NetRequest request = NetRequest.newRequest(url).addHeader("token", new UserMessage(app()).getToken());
        if (cookie != null) {
            request.addHeader("Cookie", cookie);
        }
        RequestListener<T> listener = new RequestListener<T>() {
            @Override
            public void requestSuccess(T result) {
                answer.set(result);
            }
        };
        // A null body makes a GET, so any parameters must already be in the URL.
        if (body == null) {
            request.get(app(), type, listener);
        } else {
            request.json(body).post(app(), type, listener);
        }
        until(() -> answer.get() != null);
        return answer.get();
    }

    /**
     * Logs the driver in by the first version's login call and keeps the answer where the
     * login screen keeps it (UserMessage), as the log-in job leaves the app; the job itself is
     * tested through its screen.
     */
    public static UserMessage login(String phone, String password) {
        JSONObject body = new JSONObject();
        try {
            body.put("username", phone).put("password", password);
        } catch (JSONException e) {
            // put throws a checked JSONException, so it is rethrown unchecked to keep the
            // signature free of it.
            throw new IllegalStateException(e);
        }
        AtomicReference<LoginResponse> answer = new AtomicReference<>();
        NetRequest.newRequest(SERVER + "user/v1_0_0/login").json(body).post(app(), LoginResponse.class,
                new RequestListener<LoginResponse>() {
                    @Override
                    public void requestSuccess(LoginResponse result) {
                        answer.set(result);
                    }
                });
        until(() -> answer.get() != null);
        // Code 0 means the login succeeded. The server's msg is the failure text, and only an
        // accepted login is stored.
        assertEquals(answer.get().getMsg(), 0, answer.get().getCode());
        UserMessage user = new UserMessage(app());
        user.SetUserMessage(answer.get());
        return user;
    }

    /**
     * Registers a new driver by the first version's calls (an SMS code, then the registration)
     * and keeps its login: its driving licence is still to be sent.
     */
    public static UserMessage register(String phone) {
        AtomicReference<Return> sent = new AtomicReference<>();
        // Only the arrival of this answer is awaited, not its content. It must come first so that
        // smsCode(phone) reads the code this request sent.
        NetRequest.newRequest(SERVER + "user/v1_0_0/register/auth").addQueryParams("phone", phone)
                .get(app(), Return.class, new RequestListener<Return>() {
                    @Override
                    public void requestSuccess(Return result) {
                        sent.set(result);
                    }
                });
        until(() -> sent.get() != null);
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone).put("authCode", smsCode(phone)).put("password", PASSWORD)
                    .put("rePassword", PASSWORD).put("source", "ANDROID");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        AtomicReference<LoginResponse> answer = new AtomicReference<>();
        // Registration step 1 is a v1_1_0 path, while the SMS request above is v1_0_0.
        NetRequest.newRequest(SERVER + "user/v1_1_0/register/step1").json(body).post(app(), LoginResponse.class,
                new RequestListener<LoginResponse>() {
                    @Override
                    public void requestSuccess(LoginResponse result) {
                        answer.set(result);
                    }
                });
        until(() -> answer.get() != null);
        assertEquals(answer.get().getMsg(), 0, answer.get().getCode());
        UserMessage user = new UserMessage(app());
        // Registration answers like a login, so the new driver is stored as logged in without a
        // separate login call.
        user.SetUserMessage(answer.get());
        return user;
    }
}
