/*
 * Exercises the wallet's cash password flows, the settings screen's pages and logout, feedback and
 * customer service, going from the Me tab through each screen and checking toasts, started screens
 * and what the backend stored. The password flows go from an SMS code screen to a password screen,
 * whose result is handed back to the code screen by hand when it finishes. Web pages are checked
 * by the URL and headers their WebView last loaded, and customer service by the last log line
 * under one tag. Before each test the cached login is cleared.
 */
package com.melratra.ucar.personal;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.dialog;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.next;
import static com.melratra.ucar.AppDriver.smsCode;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.personal.ui.SettingActivity_;
import com.melratra.ucar.personal.ui.UpdatePasswordActivity_;
import com.melratra.ucar.personal.ui.wallet.WalletActivity_;
import com.melratra.ucar.personal.ui.wallet.password.CashPasswordActivity_;
import com.melratra.ucar.personal.ui.wallet.password.SetCashPasswordActivity_;
import com.melratra.ucar.ui.MainActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.model.UserModel_;
import com.melratra.ucar.utils.ui.H5Activity;
import com.melratra.ucar.utils.ui.LoginDialogActivity_;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting the cash password with an SMS code, changing it, the settings (help, agreement,
 * version, about, log out), feedback and customer service, from the
 * Me tab against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void loggedOut() {
        // The feedback and customer-service tests first act logged out and rely on this.
        AuthManager.cacheAuth(null);
    }

    /**
     * The cash password as the backend keeps it (a SHA-256 hash).
     */
    private static String hash(String password) throws Exception {
        // Lowercase hex, as HexFormat.of() gives, of the SHA-256 digest of the UTF-8 bytes, so it
        // compares as text with the stored value.
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                .digest(password.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Logs the phone in with a cash password set by the app's own call.
     */
    private static Auth loginWithCashPassword(String phone, String password) {
        login(phone);
        // The password is set through the app's model while logged in, blocking for the first
        // emission.
        UserModel_.getInstance_(app()).setPassword(password).blockingFirst();
        // A second login returns a new auth for the same phone after the password is set.
        return login(phone);
    }

    /**
     * The main screen on its Me tab.
     */
    private static Activity me() {
        Activity main = AppDriver.mainScreen();
        click(main, com.melratra.ucar.R.id.rb_me);
        return main;
    }

    /**
     * The wallet from the Me tab, once it shows the user's data (its title bar then offers the
     * password menu).
     */
    private static Activity wallet() {
        click(me(), R.id.ll_qb);
        Activity wallet = next(WalletActivity_.class);
        // tv_right only becomes visible once the wallet has loaded the user's data.
        until(() -> wallet.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE);
        return wallet;
    }

    /**
     * Taps an entry of the wallet's password menu.
     */
    private static void passwordMenu(Activity wallet, int id) {
        click(wallet, R.id.tv_right);
        // The menu is a PopupWindow, not an activity, so it is taken from Robolectric's latest
        // popup and its entry clicked directly.
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Asks for the SMS code on the screen and waits for the backend to send it (4 digits) and for
     * the button to count down to the next try, asking for no other code meanwhile.
     */
    private static String sendCode(Activity screen, String phone) {
        click(screen, R.id.tv_getCode);
        TextView button = screen.findViewById(R.id.tv_getCode);
        // The code must be exactly four characters, and the button must read 10s to 59s: a first
        // digit from 1 to 5, then any digit, then s.
        until(() -> smsCode(phone).length() == 4 && button.getText().toString().matches("[1-5]\\ds"));
        // While it counts down the button cannot be tapped, so no second code can be asked for.
        assertFalse(button.isClickable());
        return smsCode(phone);
    }

    /**
     * Passes the finished screen's result back to the screen that started it.
     */
    private static void result(Activity from, Activity to) {
        // The finished screen's own intent serves as the request, passed back with its result code
        // and data because Robolectric does not deliver results on its own.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * The web page screen the app starts next, with the address it loads and the headers sent.
     */
    private static WebView page(String title) {
        Activity page = next(H5Activity.class);
        // The title text tells the pages apart; the WebView id comes from the utils module's R
        // class.
        assertTrue(texts(page).contains(title));
        return page.findViewById(com.melratra.ucar.utils.R.id.wv_h5);
    }

    private static boolean started(Class<?> type) {
        Intent intent;
        // Drains the queue until a match; every intent before it is lost, and false means the
        // queue ran out without one.
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theCashPasswordIsSetWithAnSmsCodeAndAWrongCodeIsRefused() throws Exception {
        String phone = "13700040101";
        login(phone);
        click(me(), R.id.ll_qb);
        Activity wallet = next(WalletActivity_.class);
        // The wallet asks for a cash password first.
        assertTrue(texts(wallet).contains("为了您的账户安全，请先设置提现密码"));
        // The dialog's right button accepts and opens the screen for setting the password.
        dialog().findViewById(com.melratra.ucar.utils.R.id.tv_right).performClick();

        Activity setPassword = next(SetCashPasswordActivity_.class);
        List<String> shown = texts(setPassword);
        assertTrue(shown.toString(), shown.contains("设置钱包密码"));
        assertTrue(shown.contains("验证码将发送至" + phone));
        String code = sendCode(setPassword, phone);
        // Always a wrong code: 1234, unless the real code is 1234, then 4321.
        type(setPassword, R.id.et_code, code.equals("1234") ? "4321" : "1234");
        click(setPassword, R.id.tv_validate);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must not open the password screen.
        assertFalse(started(CashPasswordActivity_.class));

        type(setPassword, R.id.et_code, code);
        click(setPassword, R.id.tv_validate);
        Activity password = next(CashPasswordActivity_.class);
        assertTrue(texts(password).contains("请设置你的钱包密码"));
        type(password, R.id.et_pwd, "246810");
        // The two entries differ only in their last two digits, so the mismatch toast shows at
        // once and the backend keeps no password.
        type(password, R.id.et_pwd2, "246801");
        click(password, R.id.tv_confirm);
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertNull(backend().state().user(phone).getCashPassword());

        type(password, R.id.et_pwd2, "246810");
        click(password, R.id.tv_confirm);
        until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend stores the hash, not the digits.
        assertEquals(hash("246810"), backend().state().user(phone).getCashPassword());
        until(password::isFinishing);
        // Handing the result back is what finishes the code screen.
        result(password, setPassword);
        assertTrue(setPassword.isFinishing());
    }

    @Test
    public void aForgottenCashPasswordIsResetWithTheResetCode() throws Exception {
        String phone = "13700040102";
        loginWithCashPassword(phone, "111111");
        passwordMenu(wallet(), R.id.tv_forget_pwd);
        Activity setPassword = next(SetCashPasswordActivity_.class);
        // Reached from the menu, the same screen class shows the title for changing the password.
        assertTrue(texts(setPassword).contains("修改钱包密码"));
        type(setPassword, R.id.et_code, sendCode(setPassword, phone));
        click(setPassword, R.id.tv_validate);

        Activity password = next(CashPasswordActivity_.class);
        List<String> shown = texts(password);
        assertTrue(shown.toString(), shown.contains("忘记钱包密码"));
        assertTrue(shown.contains("请重新设置你的钱包密码"));
        type(password, R.id.et_pwd, "222222");
        type(password, R.id.et_pwd2, "222222");
        click(password, R.id.tv_confirm);
        until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(hash("222222"), backend().state().user(phone).getCashPassword());
    }

    @Test
    public void theCashPasswordIsChangedGivenTheOldOne() throws Exception {
        String phone = "13700040103";
        loginWithCashPassword(phone, "333333");
        passwordMenu(wallet(), R.id.tv_update_pwd);
        Activity update = next(UpdatePasswordActivity_.class);

        // The old password is wrong and the two new ones differ; the mismatch of the new ones is
        // reported first, without waiting for a reply.
        type(update, R.id.et_oldPwd, "333334");
        type(update, R.id.et_newPwd, "444444");
        type(update, R.id.et_newPwd2, "444445");
        click(update, R.id.tv_update);
        assertEquals("新密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_newPwd2, "444444");
        click(update, R.id.tv_update);
        // Now only the old password is wrong, and the stored hash is still that of 333333.
        until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(hash("333333"), backend().state().user(phone).getCashPassword());

        type(update, R.id.et_oldPwd, "333333");
        click(update, R.id.tv_update);
        until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(hash("444444"), backend().state().user(phone).getCashPassword());
        until(update::isFinishing);
    }

    @Test
    public void settingsOpenHelpAgreementVersionAndAboutAndLogOut() {
        String phone = "13700040104";
        String token = login(phone).getToken();
        click(me(), R.id.ll_sz);
        Activity settings = next(SettingActivity_.class);
        // 6.2 is the version shown, the same one sent in the about page's query.
        assertTrue(texts(settings).contains("6.2"));

        String web = backend().baseUrl() + "web/";
        // pages and entries line up by index: entries[i] opens the page titled pages[i][0] at web
        // followed by pages[i][1].
        String[][] pages = {{"帮助中心", "helpCenter"}, {"用户协议", "userAgreement?type=1"},
                {"版本信息", "versition?type=1"}, {"关于我们", "aboutUs?type=1&version=6.2"}};
        int[] entries = {R.id.mit_bzzx, R.id.mit_yhxy, R.id.mit_dqbb, R.id.mit_gywm};
        for (int i = 0; i < entries.length; i++) {
            click(settings, entries[i]);
            WebView page = page(pages[i][0]);
            assertEquals(web + pages[i][1], shadowOf(page).getLastLoadedUrl());
            // Each page gets exactly one extra header, the login token.
            assertEquals(Map.of("token", token), shadowOf(page).getLastAdditionalHttpHeaders());
        }

        // Changing one's mind keeps the user logged in.
        click(settings, R.id.tv_logout);
        assertTrue(texts(settings).contains("是否确定退出？"));
        // On this dialog tv_right keeps the user logged in and tv_left logs out.
        dialog().findViewById(com.melratra.ucar.utils.R.id.tv_right).performClick();
        // started drains the queue, so this is false only if no main screen was started at all.
        assertFalse(started(MainActivity_.class));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_logout).getVisibility());

        click(settings, R.id.tv_logout);
        dialog().findViewById(com.melratra.ucar.utils.R.id.tv_left).performClick();
        // Logging out opens a new main screen.
        Activity main = next(MainActivity_.class);
        click(main, com.melratra.ucar.R.id.rb_me);
        assertTrue(texts(main).contains("登录/注册"));
        click(main, R.id.ll_qb);
        assertTrue(started(LoginDialogActivity_.class));
        click(main, R.id.ll_sz);
        // When logged out, the settings screen hides its logout button.
        assertEquals(View.GONE, next(SettingActivity_.class).findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void feedbackNeedsALoginAndOpensItsPageWithTheToken() {
        String phone = "13700040105";
        Activity main = me();
        click(main, R.id.ll_yjfk);
        // Both checks read one queue: the first consumes up to the login screen, the second looks
        // only at what is left.
        assertTrue(started(LoginDialogActivity_.class));
        assertFalse(started(H5Activity.class));

        String token = login(phone).getToken();
        click(main, R.id.ll_yjfk);
        WebView page = page("意见反馈");
        // The feedback address carries type and osType in its query.
        assertEquals(backend().baseUrl() + "web/feedBackList?type=1&osType=android", shadowOf(page).getLastLoadedUrl());
        assertEquals(Map.of("token", token), shadowOf(page).getLastAdditionalHttpHeaders());
    }

    @Test
    public void customerServiceGetsTheUsersInfo() {
        String phone = "13700040106";
        Activity main = me();
        // Anyone may ask; a logged-out user is not named.
        click(main, R.id.ll_kffw);
        // The chat does not open here; the log line lists what it would be given, with every field
        // null while logged out.
        assertEquals("customer-service chat is not available here (appkey=ucar-sobot, uid=null, uname=null, "
                + "realname=null, tel=null, face=null)", lastSobotLog());

        login(phone);
        // The nickname is set through the app's model, and logging in again returns the auth whose
        // id is expected.
        UserModel_.getInstance_(app()).updateNickName("老王").blockingFirst();
        Auth auth = login(phone);
        click(main, R.id.ll_kffw);
        assertEquals("customer-service chat is not available here (appkey=ucar-sobot, uid=" + auth.getId()
                + ", uname=老王, realname=null, tel=" + phone + ", face=null)", lastSobotLog());
    }

    private static String lastSobotLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SobotApi");
        // Takes the newest entry; with nothing logged under the tag, the index is -1 and get
        // throws.
        return logs.get(logs.size() - 1).msg;
    }
}
