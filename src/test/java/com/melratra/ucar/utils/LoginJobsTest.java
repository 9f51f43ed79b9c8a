/*
 * Runs the login flow from the main screen. The Me tab's login button opens LoginDialogActivity_,
 * the phone and sometimes a referee are typed, and a code is requested. The code is then read back
 * from the backend with smsCode and entered. Users are created beforehand with AppDriver.login, or
 * blocked with block, and every test clears AuthManager first so the app starts logged out. Checks
 * read the visible text, toasts, AuthManager's cached login, and the users and appeals the backend
 * stores.
 */
package com.melratra.ucar.utils;

import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.next;
import static com.melratra.ucar.AppDriver.smsCode;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.utils.ui.AppealActivity_;
import com.melratra.ucar.utils.ui.LoginDialogActivity_;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in or signing up with an SMS code, from the "Me" tab, and appealing a block, from
 * the program's start against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void loggedOut() {
        // Clearing the cached login makes the Me tab show its login entry.
        AuthManager.cacheAuth(null);
    }

    /** The main screen with the "Me" tab shown. */
    private static Activity meTab() {
        Activity main = AppDriver.mainScreen();
        // The tab's id comes from the app module's R, while the login screen's views use this
        // package's R.
        click(main, com.melratra.ucar.R.id.rb_me);
        return main;
    }

    /** The login screen, from the "Me" tab's login button, with the phone typed in. */
    private static Activity loginScreen(Activity main, String phone) {
        click(main, R.id.tv_login);
        Activity login = next(LoginDialogActivity_.class);
        type(login, R.id.et_phone, phone);
        return login;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void untilToast(String text) {
        // The latest toast is polled because it appears after an asynchronous answer. An earlier
        // toast with the same text would also end the wait.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewPhoneSignsUpWithItsRefereeAndTheSmsCode() {
        // The referee is created as a registered user, then logged out of the app so the sign-up
        // starts from scratch.
        Auth referee = login("13700010001");
        AuthManager.cacheAuth(null);
        String phone = "13700010002";
        Activity main = meTab();
        assertTrue(texts(main).contains("登录/注册"));

        Activity login = loginScreen(main, phone);
        // The phone is not registered yet: the referee field shows.
        until(() -> shown(login, R.id.ll_referee));
        type(login, R.id.et_referee, phone);
        click(login, R.id.tv_getCode);
        // Using the new phone as its own referee is refused with a toast, and no code is sent:
        // smsCode stays null.
        assertEquals("推荐码与登录号码不能相同", ShadowToast.getTextOfLatestToast());
        assertNull(smsCode(phone));

        type(login, R.id.et_referee, referee.getPhone());
        click(login, R.id.tv_getCode);
        // With a valid referee the code is sent. The code section replaces the phone section and
        // names the phone the code went to.
        until(() -> shown(login, R.id.ll_code));
        assertFalse(shown(login, R.id.ll_phone));
        assertTrue(texts(login).contains("验证码已发送至" + phone));
        String code = smsCode(phone);
        // The code may be sent again after a countdown from 60 seconds.
        TextView timer = login.findViewById(R.id.tv_timer);
        assertEquals("60秒后重新获取", timer.getText().toString());
        // The timer starts at 60. The pattern matches 0 to 59 (an optional tens digit from 1 to 5,
        // then one digit), so the wait ends once it has counted down at least once.
        until(() -> timer.getText().toString().matches("[1-5]?[0-9]秒后重新获取"));

        // Chooses a six-digit code that differs from the real one: 000000, or 111111 when the real
        // code is 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(login, R.id.et_code, wrong);
        click(login, R.id.tv_login);
        untilToast("验证码错误");
        // A wrong code empties the code field, keeps the screen open and caches no login.
        assertEquals("", ((EditText) login.findViewById(R.id.et_code)).getText().toString());
        assertFalse(login.isFinishing());
        assertNull(AuthManager.geteAuth());

        type(login, R.id.et_code, code);
        click(login, R.id.tv_login);
        until(login::isFinishing);
        // The backend now holds the user with the referee's phone recorded, and the app has cached
        // the token the backend issued.
        Auth user = backend().state().user(phone);
        assertEquals(referee.getPhone(), user.getReferee());
        assertEquals(user.getToken(), AuthManager.getToken());
        // The "Me" tab shows the new user at once.
        until(() -> texts(main).contains(phone));
        List<String> shown = texts(main);
        // The Me tab shows the user's id as the referral code. The list is the assertion message,
        // so a failure prints what was shown.
        assertTrue(shown.toString(), shown.contains("推荐码：" + user.getId()));
        assertFalse(shown.contains("登录/注册"));
    }

    @Test
    public void aBlockedUserAppealsTheBlockWhenLoggingIn() {
        String phone = "13700010003";
        login(phone);
        AuthManager.cacheAuth(null);
        // block returns the block's id, which the appeal must carry as blId. The phone is
        // registered, so the code is requested without a referee.
        String blId = backend().state().block(phone);

        Activity login = loginScreen(meTab(), phone);
        click(login, R.id.tv_getCode);
        until(() -> shown(login, R.id.ll_code));
        type(login, R.id.et_code, smsCode(phone));
        click(login, R.id.tv_login);

        Activity appeal = next(AppealActivity_.class);
        // The login is refused for a blocked user: nothing is cached, and the login screen stays
        // open under the appeal screen.
        assertNull(AuthManager.geteAuth());
        assertFalse(login.isFinishing());
        assertTrue(texts(appeal).contains("电话申诉：400-000-0000"));
        click(appeal, R.id.submit);
        assertEquals("提交内容不能为空！", ShadowToast.getTextOfLatestToast());
        // An empty appeal is refused on the device, and no appeal reaches the backend.
        assertTrue(appealsOf(phone).isEmpty());

        type(appeal, R.id.appeal, "我没有违规，请解封");
        click(appeal, R.id.submit);
        untilToast("申诉成功！");
        List<JsonObject> appeals = appealsOf(phone);
        assertEquals(1, appeals.size());
        assertEquals(blId, appeals.get(0).get("blId").getAsString());
        assertEquals("我没有违规，请解封", appeals.get(0).get("content").getAsString());
        until(appeal::isFinishing);
    }

    private static List<JsonObject> appealsOf(String phone) {
        List<JsonObject> appeals = backend().state().personal.appeals();
        // appeals() lists every user's appeals, so only those for this phone are kept.
        appeals.removeIf(a -> !a.get("phone").getAsString().equals(phone));
        return appeals;
    }
}
