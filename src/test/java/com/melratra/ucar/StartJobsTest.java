package com.melratra.ucar;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.user.ad.AdvertListResponse;
import com.melratra.api.bean.user.ad.AdvertType;
import com.melratra.ucar.ui.MainActivity_;
import com.melratra.ucar.ui.WelcomeActivity;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.JsonUtils;
import com.melratra.ucar.utils.MD5Util;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.model.AdvertModel_;
import com.melratra.ucar.utils.ui.DialogAdActivity_;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The splash (update check, forced update, cached start-page ad) and the main screen's adverts
 * and pop-up ad, from the launcher against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void loggedOutAndUpToDate() {
        AuthManager.cacheAuth(null);
        // Version 62, not forced, with no notes; the first test's check that no dialog appears
        // depends on this.
        backend().state().setLatestVersion(62, false, "");
    }

    /** The folder the app caches advert images in. */
    private static File adDir() {
        // A throwaway activity serves only as the Context for finding the cache folder.
        return MyUtils.getDiskCacheDir(Robolectric.buildActivity(Activity.class).get(), "ad");
    }

    /** Where the app keeps the ad's image: named by the MD5 of its address. */
    private static File cachedImage(AdvertListResponse ad) {
        // The file name is the MD5 of the image address plus that address's suffix.
        return new File(adDir(), MD5Util.getStringMD5(ad.getImg()) + MyUtils.getSuffix(ad.getImg()));
    }

    private static List<String> advertsLogged(String userId) {
        List<String> ids = new ArrayList<>();
        // Entries of other users are skipped; ids keep the backend's logging order, duplicates
        // included.
        for (JsonObject log : backend().state().advertLogs()) {
            if (log.get("userId").getAsString().equals(userId)) {
                ids.add(log.get("advertId").getAsString());
            }
        }
        return ids;
    }

    @Test
    public void theSplashChecksForUpdatesAndOpensTheMainScreen() {
        Activity splash = AppDriver.launch();
        AppDriver.next(MainActivity_.class);
        // The splash finishes once it has started the main screen.
        assertTrue(splash.isFinishing());
        assertNull(AppDriver.dialog());
    }

    @Test
    public void theMainScreenKeepsItsThreeTabsWhenRecreated() {
        AppDriver.launch();
        // A second main screen is built from the intent the splash started; setup() runs it
        // through create, start and resume.
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class,
                AppDriver.started(MainActivity_.class)).setup();
        // As a rotation does: the tabs come back from the saved state, no more are added.
        main.recreate();
        List<Fragment> tabs = main.get().getSupportFragmentManager().getFragments();
        // After recreation there are still exactly three tab fragments, and only one of them is
        // visible.
        assertEquals(3, tabs.size());
        assertEquals(1, tabs.stream().filter(Fragment::isVisible).count());
    }

    @Test
    public void aForcedUpdateCannotBePassedAndInstallsTheDownloadedApk() throws Exception {
        // Version 63 is forced, and its notes "a;b" must show as two lines ("a\nb").
        backend().state().setLatestVersion(63, true, "a;b");
        Activity splash = AppDriver.launch();
        until(() -> AppDriver.dialog() != null && AppDriver.dialog().isShowing());
        Dialog dialog = AppDriver.dialog();
        List<String> shown = texts(splash);
        assertTrue(shown.toString(), shown.contains("a\nb"));
        assertTrue(shown.contains("立即更新"));
        assertFalse(shown.contains("暂不更新"));
        // Back does not dismiss a forced update, and nothing is started.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // The button id comes from the utils module's R, where the dialog layout lives.
        dialog.findViewById(com.melratra.ucar.utils.R.id.tv_right).performClick();
        final Intent[] install = new Intent[1];
        // Downloading runs in the background; the test waits until the install intent is queued.
        until(() -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        String apk = new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()),
                StandardCharsets.UTF_8);
        // The downloaded file's content starts with the app name and the new version.
        assertTrue(apk, apk.startsWith("ucar-driver 63 "));
        assertTrue(texts(splash).contains("正在下载 100%"));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void theSplashShowsTheCachedStartPageAdAndLogsIt() {
        Auth auth = login("13900000001");
        // Adverts are fetched through the app's own model for this user, then cached as JSON and
        // saved as images, so the splash finds them without asking the backend.
        List<AdvertListResponse> ads = AdvertModel_.getInstance_(app()).advertList(auth.getId()).blockingFirst().getData();
        new AppConfig_(app()).ad().put(JsonUtils.toJson(ads));
        File image = null;
        for (AdvertListResponse ad : ads) {
            ImageUtil.saveAdImage(ad.getImg(), ad.getImgMd5(), adDir());
            if (ad.getType() == AdvertType.STARTPAGE) {
                // If several adverts were start-page ads, the last one's image would be expected.
                image = cachedImage(ad);
            }
        }

        WelcomeActivity splash = (WelcomeActivity) AppDriver.launch();
        Set<String> seen = new HashSet<>();
        // Every text seen while polling is kept, because the skip countdown changes before the
        // splash finishes; both "跳过 3" and "跳过 1" must have appeared.
        until(() -> {
            seen.addAll(texts(splash));
            return splash.isFinishing();
        });
        assertTrue(seen.toString(), seen.contains("跳过 3") && seen.contains("跳过 1"));
        // The image request of the ad view (Fresco shows it by its controller).
        assertTrue(splash.getSv().getController().toString().contains(Uri.fromFile(image).toString()));
        until(() -> !advertsLogged(auth.getId()).isEmpty());
        // Exactly one log entry, "ad1", once the first one has arrived.
        assertEquals(List.of("ad1"), advertsLogged(auth.getId()));
        AppDriver.next(MainActivity_.class);
    }

    @Test
    public void theMainScreenCachesTheAdvertsAndShowsThePopUpAd() {
        Auth auth = login("13900000002");
        AppDriver.launch();
        AppDriver.next(MainActivity_.class);
        // The pop-up ad opens over the main screen with the "ad2" advert as its "ad" extra.
        Activity popUp = AppDriver.next(DialogAdActivity_.class);
        assertFalse(popUp.isFinishing());
        assertEquals("ad2", popUp.getIntent().<AdvertListResponse>getParcelableExtra("ad").getId());
        // Nothing else was started after the pop-up.
        assertNull(shadowOf(app()).peekNextStartedActivity());

        List<AdvertListResponse> cached = JSONArray.parseArray(new AppConfig_(app()).ad().get(), AdvertListResponse.class);
        // The main screen cached both adverts, and each saved image's MD5 matches the advert's
        // imgMd5.
        assertEquals(2, cached.size());
        for (AdvertListResponse ad : cached) {
            assertEquals(ad.getImgMd5(), MD5Util.getFileMD5String(cachedImage(ad)));
        }
        // Showing the pop-up is logged to the backend for this user.
        until(() -> advertsLogged(auth.getId()).contains("ad2"));
    }
}
