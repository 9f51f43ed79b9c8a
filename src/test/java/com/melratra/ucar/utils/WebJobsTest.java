/*
 * Opens H5Activity through the Me tab and the settings screen, then inspects its WebView through
 * Robolectric's shadow. The shadow gives the URL and extra headers of the last load, and the
 * registered JavaScript interface. The bridge's methods are called directly, as page script would,
 * and each effect is checked in the app: title bar text, a SobotApi log entry, a started screen, a
 * dial intent or a toast. Each test starts logged out, and the first logs in through
 * AppDriver.login before opening the page.
 */
package com.melratra.ucar.utils;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.next;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.personal.ui.SettingActivity_;
import com.melratra.ucar.personal.ui.wallet.point.PointDetailActivity_;
import com.melratra.ucar.ui.MainActivity_;
import com.melratra.ucar.utils.ui.H5Activity;
import com.melratra.ucar.utils.webview.JsObject;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Web pages with the app bridge, opened from the settings (help, agreement): the page
 * loads with the login token, and what it asks of the bridge ("android") the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @Before
    public void loggedOut() {
        // The second test depends on this clear login to see the page without a token.
        AuthManager.cacheAuth(null);
    }

    /**
     * The page a settings entry opens.
     */
    private static H5Activity settingsPage(int entry) {
        // The path is the Me tab, then its settings row, then the chosen entry. Those ids come
        // from the app and personal modules' R classes, while the page's own views use this
        // package's R.
        Activity main = AppDriver.mainScreen();
        click(main, com.melratra.ucar.R.id.rb_me);
        click(main, com.melratra.ucar.personal.R.id.ll_sz);
        click(next(SettingActivity_.class), entry);
        return (H5Activity) next(H5Activity.class);
    }

    private static WebView web(H5Activity page) {
        return page.findViewById(R.id.wv_h5);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPageGetsTheTokenAndTheUserAndItsBridgeDrivesTheApp() {
        String phone = "13700040201";
        Auth auth = login(phone);
        H5Activity page = settingsPage(com.melratra.ucar.personal.R.id.mit_bzzx);
        WebView web = web(page);
        // The help page is the backend's base URL plus web/helpCenter. It loads with exactly one
        // extra header, token, set to the cached login's token.
        assertEquals(backend().baseUrl() + "web/helpCenter", shadowOf(web).getLastLoadedUrl());
        assertEquals(Map.of("token", auth.getToken()), shadowOf(web).getLastAdditionalHttpHeaders());
        JsObject bridge = (JsObject) shadowOf(web).getJavascriptInterface("android");

        // getUserInfo returns JSON text. It is parsed so its phone and token can be compared with
        // the login.
        JsonObject user = JsonParser.parseString(bridge.getUserInfo()).getAsJsonObject();
        assertEquals(phone, user.get("phone").getAsString());
        assertEquals(auth.getToken(), user.get("token").getAsString());
        assertEquals(auth.getId(), bridge.getUserId());

        bridge.setTitle("常见问题");
        bridge.setRightTitle("提交");
        // Title bar updates from the bridge are polled instead of checked at once.
        until(() -> text(page, R.id.tv_title).equals("常见问题"));
        until(() -> text(page, R.id.tv_right).equals("提交"));
        // The title bar's button runs the page's own callback.
        click(page, R.id.tv_right);
        // The right button runs the page's rightCallback through a javascript: URL, so that call
        // is the last URL loaded.
        assertEquals("javascript:rightCallback()", shadowOf(web).getLastLoadedUrl());

        bridge.customerService();
        until(() -> !ShadowLog.getLogsForTag("SobotApi").isEmpty());
        // customerService is seen only through the SobotApi log. Its first entry must hold uid=,
        // the login's id and a comma, so a longer id that merely starts with the same characters
        // fails.
        assertTrue(ShadowLog.getLogsForTag("SobotApi").get(0).msg.contains("uid=" + auth.getId() + ","));

        // A type 4 request opens the points detail screen.
        bridge.submitFromWeb("{\"type\":\"4\"}");
        Activity history = next(PointDetailActivity_.class);
        assertTrue(texts(history).contains("积分明细"));

        // A phone link dials.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008000000");
        Intent dial;
        // Other started activities come first, so they are skipped up to the first ACTION_DIAL. If
        // none is found, getNextStartedActivity returns null and the loop throws a
        // NullPointerException.
        do {
            dial = shadowOf(app()).getNextStartedActivity();
        } while (!Intent.ACTION_DIAL.equals(dial.getAction()));
        assertEquals("tel:4008000000", dial.getDataString());

        // A page that asks for it ends on the home screen.
        bridge.toHome();
        // After toHome, back starts MainActivity_ and finishes the page.
        page.onBackPressed();
        next(MainActivity_.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLoggedOutUsersPageGetsNoTokenAndNoTruckList() {
        H5Activity page = settingsPage(com.melratra.ucar.personal.R.id.mit_yhxy);
        WebView web = web(page);
        // The agreement URL carries type=1, and with no login the extra header map is empty.
        assertEquals(backend().baseUrl() + "web/userAgreement?type=1", shadowOf(web).getLastLoadedUrl());
        assertEquals(Map.of(), shadowOf(web).getLastAdditionalHttpHeaders());
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("用户协议"));
        JsObject bridge = (JsObject) shadowOf(web).getJavascriptInterface(H5Activity.JS_NAME);
        // With no login, getUserInfo returns an empty string instead of JSON.
        assertEquals("", bridge.getUserInfo());

        bridge.submitFromWeb("{\"type\":\"5\"}");
        // A type 5 request while logged out only shows a login toast, and no further activity is
        // started.
        until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
