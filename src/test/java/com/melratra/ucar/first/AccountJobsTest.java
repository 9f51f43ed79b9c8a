/*
 * Drives the first version's account screens by starting each activity from its own intent, with
 * Legacy providing the seed accounts, the password and the login and register helpers. Each test
 * types into fields and clicks, then checks the toast, the next started activity and the fields
 * UserMessage reads back from the app's stored user data. Some steps write the "user" preferences
 * directly to reach a case. aboutShowsTheVersionAndOffersANewerOne raises the backend's latest
 * version and sets it back to 62 in a finally block.
 */
package com.melratra.ucar.first;

import static com.melratra.ucar.AppDriver.receiversAsOnAndroid14;
import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.dialog;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.smsCode;
import static com.melratra.ucar.AppDriver.started;
import static com.melratra.ucar.AppDriver.text;
import static com.melratra.ucar.AppDriver.toast;
import static com.melratra.ucar.AppDriver.type;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.first.Legacy.DRIVER;
import static com.melratra.ucar.first.Legacy.FLEET;
import static com.melratra.ucar.first.Legacy.PASSWORD;
import static com.melratra.ucar.first.Legacy.login;
import static com.melratra.ucar.first.Legacy.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.melratra.ucar.R;
import com.melratra.ucar.activity.AboutActivity;
import com.melratra.ucar.activity.IntentPageActivity;
import com.melratra.ucar.activity.LoginActivity;
import com.melratra.ucar.activity.NickNameActivciy;
import com.melratra.ucar.activity.PasswordForgetActivity;
import com.melratra.ucar.activity.PasswordUpdateActivity;
import com.melratra.ucar.activity.PersonalActiivty;
import com.melratra.ucar.activity.RegisterActivity;
import com.melratra.ucar.activity.UploadActivity;
import com.melratra.ucar.activity.WelcomeActivity;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.ui.MainActivity_;
import com.melratra.ucar.util.UserMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start, the guide, about and the update check, logging in, registering, resetting the
 * password, changing it, the sex and the name: the first version's account screens,
 * started by their intents, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static Activity screen(Class<? extends Activity> type) {
        // Each screen is started straight from an explicit intent on the application context,
        // without going through the app's own navigation.
        return open(new Intent(app(), type));
    }

    @Test
    public void theSplashShowsTheGuideOnceThenRoutesByTheSavedLogin() {
        receiversAsOnAndroid14();
        // The first start of the splash goes to the guide; the next start below skips it, so the
        // guide is shown once.
        screen(WelcomeActivity.class);
        started(IntentPageActivity.class);

        // No login kept: the log-in screen.
        screen(WelcomeActivity.class);
        started(LoginActivity.class);

        // A kept login whose token has run out: the log-in screen again.
        UserMessage user = register("13911000101");
        // An expiry time in the past, written into the saved login, makes the token count as run
        // out.
        app().getSharedPreferences("user", 0).edit().putString("tokenExpireTime", "2016-01-01T08:00:00.000+0800").commit();
        screen(WelcomeActivity.class);
        started(LoginActivity.class);

        // A fresh login still to send its driving licence: the upload screen, to start one.
        login("13911000101", PASSWORD);
        screen(WelcomeActivity.class);
        // The upload screen is started with tag "1", and the saved status stays UNLOAD.
        assertEquals("1", started(UploadActivity.class).getStringExtra("tag"));
        assertEquals("UNLOAD", user.getStatus());

        // A login whose licence the reviewer turned down (REJECT, as the upload screen knows it): the log-in screen.
        app().getSharedPreferences("user", 0).edit().putString("status", "REJECT").commit();
        screen(WelcomeActivity.class);
        started(LoginActivity.class);

        // An approved driver's login: the main screen.
        login(DRIVER, PASSWORD);
        screen(WelcomeActivity.class);
        started(MainActivity_.class);
    }

    @Test
    public void theGuideLeadsToTheLoginOrTheMainScreen() {
        Activity guide = screen(IntentPageActivity.class);
        click(guide, R.id.guide_experience);
        started(LoginActivity.class);

        login(DRIVER, PASSWORD);
        guide = screen(IntentPageActivity.class);
        click(guide, R.id.guide_experience);
        started(MainActivity_.class);
    }

    @Test
    public void aboutShowsTheVersionAndOffersANewerOne() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backend().state().setLatestVersion(62, false, "");
        Activity about = screen(AboutActivity.class);
        // The check stores the latest file name under "number" in the user preferences once it has
        // run; a second About screen then shows it.
        until(() -> "ucar-driver-62.apk".equals(app().getSharedPreferences("user", 0).getString("number", "")));
        about = screen(AboutActivity.class);
        assertEquals("ucar-driver-62.apk", text(about, R.id.version_name));

        // A higher version than the stored one makes the About screen offer the update in a
        // dialog.
        backend().state().setLatestVersion(63, false, "");
        try {
            screen(AboutActivity.class);
            until(() -> dialog() != null && dialog().isShowing());
            AlertDialog offer = (AlertDialog) dialog();
            assertEquals("软件版本更新", shadowOf(offer).getTitle().toString());
            // The negative button closes the offer without starting anything.
            offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!offer.isShowing());
        } finally {
            // Set back so that later tests see no newer version.
            backend().state().setLatestVersion(62, false, "");
        }
    }

    @Test
    public void driversLogInWithPhoneAndPassword() {
        Activity login = screen(LoginActivity.class);
        // A seven-digit phone is turned away by the screen's own check.
        type(login, R.id.login_phone, "1390000");
        type(login, R.id.login_pwd, PASSWORD);
        click(login, R.id.login);
        toast("手机号输入有误");

        type(login, R.id.login_phone, DRIVER);
        type(login, R.id.login_pwd, "654321");
        click(login, R.id.login);
        toast("请求不成功,用户名或密码错误");

        type(login, R.id.login_pwd, PASSWORD);
        click(login, R.id.login);
        toast("登录成功");
        started(MainActivity_.class);
        UserMessage user = new UserMessage(app());
        // A successful login stores the truck's VIN and plate, which UserMessage reads back.
        assertEquals("LFWSRXRJ8G1A00001", user.getTruckVin());
        assertEquals("京A12345", user.GetCurrentTruckNumber());

        // A fleet driver goes to the main screen too, with the current one of its trucks.
        type(login, R.id.login_phone, FLEET);
        click(login, R.id.login);
        started(MainActivity_.class);
        // The expected plate is that of the fleet's truck flagged currentTruck in Legacy's state;
        // the same UserMessage object made before this login now reads that truck's plate.
        assertEquals(Legacy.state().trucks(FLEET).stream().filter(t -> t.get("currentTruck").getAsBoolean())
                .findFirst().get().get("truckNumber").getAsString(), user.GetCurrentTruckNumber());
    }

    @Test
    public void driversRegisterWithAnSmsCode() {
        Activity register = screen(RegisterActivity.class);
        type(register, R.id.edt_importPhoneNo, "13911000202");
        click(register, R.id.btn_getVerificationCode);
        // The code is waited for because it is issued by the backend after the request.
        until(() -> smsCode("13911000202") != null);
        type(register, R.id.edt_Register_VerificationCode, smsCode("13911000202"));
        type(register, R.id.edt_importPassword, "abc123");
        // The two passwords differ in their last character, so the screen rejects the pair.
        type(register, R.id.edt_importAgainPassword, "abc124");
        click(register, R.id.btn_RG_nextStep);
        toast("两次输入密码不一致！");

        type(register, R.id.edt_importAgainPassword, "abc123");
        click(register, R.id.btn_RG_nextStep);
        assertEquals("1", started(UploadActivity.class).getStringExtra("tag"));
        assertEquals("UNLOAD", new UserMessage(app()).getStatus());
        // Logging in with the new phone and password shows that the registration was stored.
        login("13911000202", "abc123");
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() {
        register("13911000303");
        Activity forget = screen(PasswordForgetActivity.class);
        type(forget, R.id.edt_forget_phonenumber, "13911000303");
        click(forget, R.id.btn_forget_get_code);
        // The toast appears while the code is requested; the code is then read from the backend
        // for the next field.
        toast("你的验证码获取中，请稍等...");
        type(forget, R.id.edt_forget_code, smsCode("13911000303"));
        type(forget, R.id.edt_forget_newpwd, "n3wpass");
        type(forget, R.id.edt_forget_againpwd, "n3wpas");
        ((BaseActivity) forget).getNext().performClick();
        toast("两次输入密码不一致!");

        type(forget, R.id.edt_forget_againpwd, "n3wpass");
        ((BaseActivity) forget).getNext().performClick();
        toast("新密码设置成功");
        started(LoginActivity.class);
        // Logging in with the new password shows that the reset reached the backend.
        login("13911000303", "n3wpass");
    }

    @Test
    public void theLoginPasswordIsChangedWithTheOldOne() {
        register("13911000404");
        Activity update = screen(PasswordUpdateActivity.class);
        type(update, R.id.update_old, "000000");
        type(update, R.id.update_new, "s3cret");
        type(update, R.id.update_new_again, "s3cret");
        click(update, R.id.update_save);
        // A wrong old password is rejected even though both new entries agree.
        toast("原密码错误");

        type(update, R.id.update_old, PASSWORD);
        click(update, R.id.update_save);
        toast("密码修改成功！");
        // After a successful change the screen finishes itself.
        assertTrue(update.isFinishing());
        login("13911000404", "s3cret");
    }

    @Test
    public void theSexAndTheNameAreChangedFromThePersonalScreen() {
        UserMessage user = register("13911000505");
        Activity personal = screen(PersonalActiivty.class);
        assertEquals("13911000505", text(personal, R.id.persional_phone));
        // Choosing woman saves the sex as "F".
        click(personal, R.id.woman);
        toast("修改成功！");
        assertEquals("F", user.getSex());

        click(personal, R.id.personal_name);
        // The name screen is opened from the intent the personal screen started.
        Activity name = open(started(NickNameActivciy.class));
        type(name, R.id.nickname, "");
        ((BaseActivity) name).getNext().performClick();
        toast("用户名不能为空！");
        type(name, R.id.nickname, "王师傅");
        ((BaseActivity) name).getNext().performClick();
        toast("姓名修改成功！");
        // The personal screen shows the new name once it returns.
        until(() -> text(personal, R.id.nicknames).equals("王师傅"));
        assertEquals("王师傅", new UserMessage(app()).getNickname());
    }
}
