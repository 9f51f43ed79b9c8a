/*
 * Drives the app through the Me tab and the screens it opens: it logs users in by phone, adds data
 * through the app's own models, then checks both what the screens show and what the backend
 * recorded. Helpers open each screen by tapping a view and taking the next started activity, so
 * tests chain them from the main screen downwards. Robolectric keeps started activities, services
 * and toasts in shared queues, and the helpers drain those queues, so what one step started must
 * be consumed before a later check. Before each test the cached login is cleared.
 */
package com.melratra.ucar.personal;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.next;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.business.HelpPayJobsTest;
import com.melratra.ucar.personal.model.TruckModel_;
import com.melratra.ucar.personal.ui.AddressManagerActivity_;
import com.melratra.ucar.personal.ui.ImageHeaderActivity_;
import com.melratra.ucar.personal.ui.PersonalActivity_;
import com.melratra.ucar.personal.ui.QrCodeDialogActivity_;
import com.melratra.ucar.personal.ui.SetRecommenderActivity_;
import com.melratra.ucar.personal.ui.UpdateNickNameActivity_;
import com.melratra.ucar.personal.ui.wallet.AuthenticationActivity_;
import com.melratra.ucar.personal.ui.wallet.AuthenticationSuccessActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.service.PhotoService;
import com.melratra.ucar.utils.ui.DialogAdActivity_;
import com.melratra.ucar.utils.ui.DialogSelectPhotoActivity_;
import com.melratra.ucar.utils.ui.LoginDialogActivity_;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The "Me" tab, personal information, avatar, nickname, my QR code, who recommended me,
 * real-name verification and picking a photo, from the program's start
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void loggedOut() {
        // The first test expects the logged-out Me tab, so no login from an earlier test may stay
        // cached.
        AuthManager.cacheAuth(null);
    }

    /** The main screen with the "Me" tab shown. */
    private static Activity meTab() {
        Activity main = AppDriver.mainScreen();
        // The tab button is qualified with the app module's R class; the unqualified R used
        // elsewhere in this file is the personal package's own.
        click(main, com.melratra.ucar.R.id.rb_me);
        return main;
    }

    /** The personal information screen, from the "Me" tab. */
    private static Activity personalInfo(Activity main) {
        click(main, R.id.ll_grxx);
        return next(PersonalActivity_.class);
    }

    /** The avatar screen, from personal information. */
    private static Activity avatarScreen(Activity info) {
        click(info, R.id.rl_avatar);
        return next(ImageHeaderActivity_.class);
    }

    /** Nothing was started, but for the main screen's pop-up ad, which comes when it will. */
    private static void nothingStarted() {
        Intent intent;
        // Drains the whole started-activity queue; any entry other than the ad dialog fails the
        // assertion, with the intent as the message.
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            assertTrue(intent.toString(), intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(DialogAdActivity_.class.getName()));
        }
    }

    /** Waits until the app starts a screen the intent matches (others it starts meanwhile are passed by). */
    private static Intent started(Predicate<Intent> match) {
        // A one-element array lets the lambda hand the matching intent out, since a lambda can
        // only capture effectively final locals.
        final Intent[] found = new Intent[1];
        until(() -> {
            Intent intent;
            // Intents that do not match are consumed and dropped, so a later call cannot see them;
            // returning false once the queue is empty leaves until to decide whether to look
            // again.
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (match.test(intent)) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static Intent started(Class<?> screen) {
        // Only the class name is compared, not extras or flags; an implicit intent has no
        // component and never matches here.
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()));
    }

    private static Intent startedAction(String action) {
        // The known action is put on the left so that an intent with a null action simply does not
        // match.
        return started(i -> action.equals(i.getAction()));
    }

    /** The value a MyItemTextView row shows. */
    private static String msg(Activity screen, int row) {
        // The tv_msg child is looked up inside the row, so the id passed must be a view that
        // contains such a TextView.
        return ((TextView) screen.findViewById(row).findViewById(R.id.tv_msg)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void untilToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What a Fresco image view is asked to show. */
    private static String image(Activity screen, int id) {
        // The controller's string form is compared as text, and callers check that it contains the
        // image URL rather than equals it.
        return String.valueOf(((SimpleDraweeView) screen.findViewById(id)).getController());
    }

    /**
     * A user takes longer to fill in a form than the second for which the row they tapped stays
     * throttled (MyUtils.throttleFirst makes it clickable again then).
     */
    private static void typingTime(Activity screen, int row) {
        // The wait is on the tapped row of the calling screen, not on the newly opened one,
        // because the throttle is on the row that was tapped.
        until(screen.findViewById(row)::isClickable);
    }

    private static void addTruck() {
        // Adds a truck for the logged-in user and blocks for the first emission, so the backend
        // holds it before the next step.
        TruckModel_.getInstance_(app()).add(null, "licence.jpg", "driver.jpg").blockingFirst();
    }

    @Test
    public void theMeTabShowsTheUserAndCountsTheirTrucks() {
        // Taken before any login, so the tab shows the login prompt and hides tv_right, the button
        // that opens the QR code.
        Activity loggedOut = meTab();
        assertTrue(texts(loggedOut).contains("登录/注册"));
        assertFalse(shown(loggedOut, R.id.tv_right));
        // Personal information needs a login: the login screen opens instead.
        click(loggedOut, R.id.ll_grxx);
        assertEquals(LoginDialogActivity_.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Only the login screen was started, and nothing else is queued after it.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // The returned auth supplies the user's id, which the tab shows as the recommend code.
        Auth auth = login("13700010010");
        addTruck();
        addTruck();
        // A friend asks the user to pay his bill at a shop: the request waits for the user.
        login("13700010011");
        HelpPayJobsTest.askToPay("13700010010", "300");
        // Back as the first user, the tab counts that user's two trucks and the one waiting pay
        // request.
        login("13700010010");
        Activity main = meTab();
        // Only the truck counter is awaited; the other values are read at once after it shows 2.
        until(() -> "2".equals(msg(main, R.id.mit_wdcl)));
        assertEquals("1", msg(main, R.id.mit_wddf));
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.contains("13700010010") && shown.contains("推荐码：" + auth.getId()));
        assertTrue(shown.contains("二维码"));
        assertFalse(shown.contains("登录/注册"));
        // For this user the row is expected to show an empty value.
        assertEquals("", msg(main, R.id.mit_wdyhj));

        // The counters are fetched again each time the tab shows.
        addTruck();
        // Switching to another tab and back triggers the refetch, after which the third truck
        // shows as 3.
        click(main, com.melratra.ucar.R.id.rb_order);
        click(main, com.melratra.ucar.R.id.rb_me);
        until(() -> "3".equals(msg(main, R.id.mit_wdcl)));
    }

    @Test
    public void personalInformationShowsTheUserAndLeadsToEachSetting() {
        login("13700010020");
        Activity info = personalInfo(meTab());
        assertEquals("13700010020", msg(info, R.id.mit_phoneNo));
        assertEquals("", msg(info, R.id.mit_name));
        assertEquals("去设置", msg(info, R.id.mit_recommend));
        assertEquals("去认证", msg(info, R.id.mit_authentication));

        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i, so both lists must change together.
        int[] rows = {R.id.rl_avatar, R.id.mit_name, R.id.mit_recommend, R.id.mit_authentication,
                R.id.mit_invoiceAddress, R.id.rl_qr};
        Class<?>[] screens = {ImageHeaderActivity_.class, UpdateNickNameActivity_.class,
                SetRecommenderActivity_.class, AuthenticationActivity_.class, AddressManagerActivity_.class,
                QrCodeDialogActivity_.class};
        for (int i = 0; i < rows.length; i++) {
            click(info, rows[i]);
            // Other intents, such as the ad dialog, are consumed and passed over until the
            // expected screen comes up.
            started(screens[i]);
        }
    }

    /** Taps "更换" on the avatar screen, takes the choice in the photo dialog, and hands its result back. */
    private static void choosePhoto(Activity avatar, int choice) {
        click(avatar, R.id.tv_right);
        Activity dialog = next(DialogSelectPhotoActivity_.class);
        click(dialog, choice);
        assertTrue(dialog.isFinishing());
        // Robolectric does not pass results between activities by itself, so the dialog's result
        // code and data go to the avatar screen by hand, with the dialog's own intent as the
        // request.
        shadowOf(avatar).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(),
                shadowOf(dialog).getResultIntent());
        // Idling the main looper runs the work posted while the result was handled, such as
        // starting the camera or the album.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Acts as the camera or the cropper: writes the picture where the intent asks, and reports success. */
    private static File deliverPicture(Activity avatar, Intent request, String content) throws Exception {
        // The path comes from the EXTRA_OUTPUT Uri, so the file lands wherever the app asked; its
        // content is plain text, not an image.
        File file = new File(request.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // RESULT_OK with no data intent: the app has to read the picture from the file it named.
        shadowOf(avatar).receiveResult(request, Activity.RESULT_OK, null);
        return file;
    }

    @Test
    public void thePhotoDialogTakesAPictureWithTheCameraAndCropsIt() throws Exception {
        login("13700010080");
        Activity avatar = avatarScreen(personalInfo(meTab()));
        // Cancel: nothing is started.
        choosePhoto(avatar, R.id.btn_cancel);
        // Only the main screen's ad dialog may have been started after cancelling.
        nothingStarted();

        choosePhoto(avatar, R.id.btn_take_photo);
        Intent camera = startedAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // Taking a photo also starts PhotoService next to the camera; it is stopped once the
        // picture arrives.
        assertEquals(PhotoService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        File photo = deliverPicture(avatar, camera, "photo");
        assertEquals(PhotoService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());

        Intent crop = startedAction("com.android.camera.action.CROP");
        // The cropper must be given the very file the camera wrote, at a 1:1 aspect, with aspectX
        // and aspectY both 1.
        assertEquals(Uri.fromFile(photo), crop.getData());
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        assertEquals(1, crop.getIntExtra("aspectY", 0));
        deliverPicture(avatar, crop, "cropped photo");
        // The success toast is the only sign of the upload checked in this test.
        untilToast("上传成功");
    }

    @Test
    public void theAvatarIsChangedToAPhotoFromTheAlbum() throws Exception {
        String phone = "13700010030";
        login(phone);
        Activity main = meTab();
        Activity info = personalInfo(main);
        Activity avatar = avatarScreen(info);

        // Back from the album without a photo: nothing is uploaded.
        choosePhoto(avatar, R.id.btn_pick_photo);
        Intent album = startedAction(Intent.ACTION_PICK);
        // The cancelled result is handed back and the looper idled, so any reaction has run before
        // the queue is checked.
        shadowOf(avatar).receiveResult(album, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        nothingStarted();

        choosePhoto(avatar, R.id.btn_pick_photo);
        album = startedAction(Intent.ACTION_PICK);
        // The pick intent must point at the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
        // Any content Uri serves as the picked photo; only that the crop intent carries it
        // unchanged is checked.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(avatar).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = startedAction("com.android.camera.action.CROP");
        assertEquals(picked, crop.getData());
        deliverPicture(avatar, crop, "cropped album photo");

        untilToast("上传成功");
        String url = backend().state().user(phone).getHeaderImg();
        // The stored address must name a .jpg made of hex digits and dashes on the expected host.
        assertTrue(url, url.matches("http://ucar\\.oss-cn-hangzhou\\.aliyuncs\\.com/[-0-9a-f]+\\.jpg"));
        assertTrue(image(avatar, R.id.sv_ad).contains(url));
        // The avatar screen shows the new image at once, while the info screen and the main
        // screen's header update later and are therefore awaited.
        until(() -> image(info, R.id.sd_avatar).contains(url) && image(main, R.id.sv_avatar).contains(url));
    }

    @Test
    public void theNicknameIsChangedAndShownEverywhere() {
        String phone = "13700010040";
        login(phone);
        Activity main = meTab();
        Activity info = personalInfo(main);
        click(info, R.id.mit_name);
        Activity edit = next(UpdateNickNameActivity_.class);
        assertEquals("", ((EditText) edit.findViewById(R.id.ce_msg)).getText().toString());
        // Input made only of spaces counts as empty: the toast shows and the screen stays open.
        type(edit, R.id.ce_msg, "   ");
        click(edit, R.id.tv_right);
        assertEquals("请输入需要修改的名称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Surrounding spaces are trimmed, so " 老王 " is saved as "老王".
        type(edit, R.id.ce_msg, " 老王 ");
        click(edit, R.id.tv_right);
        until(edit::isFinishing);
        assertEquals("老王", backend().state().user(phone).getNickname());
        // The main screen shows the nickname joined directly to the phone number, with no
        // separator.
        until(() -> "老王".equals(msg(info, R.id.mit_name)) && texts(main).contains("老王" + phone));

        // Opened again, the field holds the current name.
        click(info, R.id.mit_name);
        Activity again = next(UpdateNickNameActivity_.class);
        assertEquals("老王", ((EditText) again.findViewById(R.id.ce_msg)).getText().toString());
    }

    @Test
    public void myQrCodeCarriesMyRecommendLink() throws Exception {
        Auth auth = login("13700010050");
        Activity main = meTab();
        click(main, R.id.tv_right);
        Activity qr = next(QrCodeDialogActivity_.class);
        List<String> shown = texts(qr);
        // The space before the phone number is part of the expected text.
        assertTrue(shown.toString(), shown.contains(" 13700010050") && shown.contains("推荐码：" + auth.getId()));

        ImageView view = qr.findViewById(R.id.iv_qr);
        // The QR bitmap arrives later, so the test waits for a BitmapDrawable before reading it.
        until(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, as RGBLuminanceSource expects; a 300
        // by 300 bitmap gives 90000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Decoding the drawn code with zxing checks what a scanner would read, not how the view
        // was set up.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The content is the jump address with the user id appended directly.
        assertEquals(H5Url.QR_CODE_JUMP_ADDRESS + auth.getId(), content);

        click(qr, R.id.iv_close);
        assertTrue(qr.isFinishing());
    }

    @Test
    public void theRecommenderIsSetOnceByTheirCode() {
        Auth referee = login("13700010060");
        String phone = "13700010061";
        login(phone);
        Activity info = personalInfo(meTab());
        click(info, R.id.mit_recommend);
        Activity set = next(SetRecommenderActivity_.class);
        // The row on the info screen must become clickable again before going on, as it would by
        // the time a user has typed.
        typingTime(info, R.id.mit_recommend);
        assertTrue(texts(set).contains("设置推荐人"));
        click(set, R.id.tv_right);
        // Nothing has been typed, so the toast is read at once without waiting.
        assertEquals("请输入需要设置的推荐人", ShadowToast.getTextOfLatestToast());

        // A code that matches no user is refused; the screen stays open and no referee is stored.
        type(set, R.id.ce_msg, "999999");
        click(set, R.id.tv_right);
        untilToast("推荐码不存在");
        assertFalse(set.isFinishing());
        assertNull(backend().state().user(phone).getReferee());

        type(set, R.id.ce_msg, referee.getId());
        click(set, R.id.tv_right);
        until(set::isFinishing);
        assertEquals(referee.getId(), backend().state().user(phone).getReferee());
        // Set once: the row shows the code and can no longer be tapped.
        until(() -> referee.getId().equals(msg(info, R.id.mit_recommend)));
        // Once set, the row can no longer be tapped.
        assertFalse(info.findViewById(R.id.mit_recommend).isClickable());
    }

    @Test
    public void theRealNameIsVerifiedByTheIdCard() {
        String phone = "13700010070";
        login(phone);
        Activity main = meTab();
        Activity info = personalInfo(main);
        click(info, R.id.mit_authentication);
        Activity verify = next(AuthenticationActivity_.class);
        typingTime(info, R.id.mit_authentication);
        View submit = verify.findViewById(R.id.btn_submit);
        // Submit stays unclickable until both the name and the number are filled in.
        assertFalse(submit.isClickable());
        type(verify, R.id.ce_name, "王大明");
        // This number differs from the accepted one only in its last character, and it is refused
        // with 身份证号码不正确.
        type(verify, R.id.ce_no, "110105194912310021");
        assertTrue(submit.isClickable());
        click(verify, R.id.btn_submit);
        untilToast("身份证号码不正确");
        assertNull(backend().state().user(phone).getIdNo());

        type(verify, R.id.ce_no, "11010519491231002X");
        click(verify, R.id.btn_submit);
        Activity success = next(AuthenticationSuccessActivity_.class);
        assertTrue(verify.isFinishing());
        List<String> shown = texts(success);
        // The success screen masks the number, keeping the first three and the last three
        // characters: the 18 characters of 11010519491231002X become 110, twelve stars, and 02X.
        assertTrue(shown.toString(), shown.contains("王大明") && shown.contains("110************02X"));
        Auth user = backend().state().user(phone);
        assertEquals("王大明", user.getRealname());
        assertEquals("11010519491231002X", user.getIdNo());
        // The main screen shows the real name joined directly to the phone number.
        until(() -> "已认证".equals(msg(info, R.id.mit_authentication)) && texts(main).contains("王大明" + phone));
        // Once verified, the row can no longer be tapped.
        assertFalse(info.findViewById(R.id.mit_authentication).isClickable());
    }
}
