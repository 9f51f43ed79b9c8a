package com.melratra.ucar.first;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.smsCode;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melratra.ucar.bean.LoginResponse;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import ucardriver.LegacyState;

/**
 * What the first version's job tests share, on top of AppDriver: typing, toasts, started
 * screens, and a driver logged in by the first version's own calls.
 */
final class Legacy {
    static final String SERVER = "http://203.0.113.10:8180/ucar-driver/";
    /** Seeded: a driver (not of a fleet) with one reviewed truck, 120.5 yuan and 300 points. */
    static final String DRIVER = "13900000001";
    /** Seeded: a fleet driver with two trucks. */
    static final String FLEET = "13900000002";
    static final String PASSWORD = "123456";

    private Legacy() {
    }

    static LegacyState state() {
        return LegacyState.of(backend());
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the app shows this toast. */
    static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the app starts a screen of this class, and gives its intent (unopened). */
    static Intent started(Class<? extends Activity> type) {
        AtomicReference<Intent> found = new AtomicReference<>();
        until(() -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found.set(intent);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /**
     * Logs the driver in by the first version's login call and keeps the answer where the
     * login screen keeps it (UserMessage), as the log-in job leaves the app; the job itself is
     * tested through its screen.
     */
    static UserMessage login(String phone, String password) {
        JSONObject body = new JSONObject();
        try {
            body.put("username", phone).put("password", password);
        } catch (JSONException e) {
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
        assertEquals(answer.get().getMsg(), 0, answer.get().getCode());
        UserMessage user = new UserMessage(app());
        user.SetUserMessage(answer.get());
        return user;
    }

    /**
     * Registers a new driver by the first version's calls (an SMS code, then the registration)
     * and keeps its login: its driving licence is still to be sent.
     */
    static UserMessage register(String phone) {
        AtomicReference<Return> sent = new AtomicReference<>();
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
        user.SetUserMessage(answer.get());
        return user;
    }
}
