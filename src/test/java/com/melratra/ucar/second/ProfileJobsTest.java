/*
 * Drives the personal tab and the screens it opens under Robolectric, with a driver for a phone
 * number of its own in each test, obtained through TruckJobsTest.driver. Screens are reached by
 * tapping labelled views, and each step is checked on the screen and in the backend state read
 * through backend(). Three helpers look past the UI: page fetches over HTTP what an address
 * actually serves, loaded reads the URL a web view was last given, and qr decodes the QR code in
 * an image file. With these, the tests check what was shown, stored and reported, not only which
 * addresses were built.
 */
package com.melratra.ucar.second;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.started;
import static com.melratra.ucar.AppDriver.tap;
import static com.melratra.ucar.AppDriver.text;
import static com.melratra.ucar.AppDriver.toast;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.second.Second.host;
import static com.melratra.ucar.second.TruckJobsTest.driver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melratra.ucar.R;
import com.melratra.ucar.activity.LoginActivity;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.ui.persion.AboutActivity;
import com.melratra.ucar.ui.persion.ActiveActivity;
import com.melratra.ucar.ui.persion.NickNameActivity;
import com.melratra.ucar.ui.persion.PersionalActivity;
import com.melratra.ucar.ui.persion.PersionalFragemnt;
import com.melratra.ucar.ui.persion.RecommendActivity;
import com.melratra.ucar.ui.persion.UserAgreementActivity;
import com.melratra.ucar.ui.persion.ZxActivity;
import com.melratra.ucar.util.UserMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

/**
 * The second version's personal tab (PersionalFragemnt in the FragmentActivity the
 * test gives it) and what it opens: the name, the QR code, recommending friends and sharing,
 * log-out, and about with the user agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** The page at this address, as the backend serves it to the web view. */
    private static String page(String address) {
        // The connection is real, so the address must be served by the running backend; an
        // IOException is rethrown unchecked so that callers inside assertions need no throws
        // clause.
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String loaded(Activity screen, int id) {
        // The shadow does not render anything; it records the last URL passed to loadUrl, which
        // page can then fetch.
        return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
    }

    /** What the QR code in the image file says. */
    private static String qr(String path) throws Exception {
        // getRGB fills one ARGB int per pixel row by row, using the width as the scan size.
        // RGBLuminanceSource turns these into brightness, HybridBinarizer into black and white,
        // and QRCodeReader decodes them; an image with no readable code throws and fails the test.
        BufferedImage image = ImageIO.read(new File(path));
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    private static Activity personal(PersionalFragemnt tab) {
        tap(tab.getView(), "个人信息");
        // started picks up the intent the tab launched for PersionalActivity, and open creates
        // that activity from it.
        return open(started(PersionalActivity.class));
    }

    @Test
    public void theNameIsChangedFromThePersonalScreen() {
        UserMessage user = driver("13914000911");
        PersionalFragemnt tab = host(new PersionalFragemnt());
        Activity personal = personal(tab);
        assertEquals(user.getPhone(), text(personal, R.id.tv_persionl_phone));
        tap(personal, "昵称");
        Activity nick = open(started(NickNameActivity.class));
        // Clearing the field and pressing next must only show the empty-name toast. A valid name
        // then closes the screen and must appear in all four places checked below: the backend
        // user, the tab, the local UserMessage and the personal screen.
        tap(nick, "清除");
        ((BaseActivity) nick).getNext().performClick();
        toast("用户名不能为空！");
        ((TextView) nick.findViewById(R.id.edt_nickname)).setText("王师傅");
        ((BaseActivity) nick).getNext().performClick();
        toast("用户名修改成功！");
        assertTrue(nick.isFinishing());
        assertEquals("王师傅", backend().state().user(user.getPhone()).getRealname());
        assertEquals("王师傅", ((TextView) tab.getView().findViewById(R.id.tv_persional_nickname)).getText().toString());
        assertEquals("王师傅", user.getRealname());
        assertEquals("王师傅", text(personal, R.id.tv_persionl_nicknames));

        // Once the identity is verified, the server keeps the verified name.
        backend().state().user(user.getPhone()).setIdNo("110101198001010011");
        tap(personal, "昵称");
        nick = open(started(NickNameActivity.class));
        ((TextView) nick.findViewById(R.id.edt_nickname)).setText("李四");
        ((BaseActivity) nick).getNext().performClick();
        toast("已完成实名认证，不能修改姓名");
        assertFalse(nick.isFinishing());
        assertEquals("王师傅", user.getRealname());
    }

    @Test
    public void theQrCodeOfTheDriverIsShown() throws Exception {
        UserMessage user = driver("13914000912");
        Activity personal = personal(host(new PersionalFragemnt()));
        ImageView qr = personal.findViewById(R.id.tv_persionl_ewm);
        // The code image loads asynchronously, so the test waits for it before tapping. The
        // intent's "path" extra names an image file whose decoded text must be
        // QR_CODE_JUMP_ADDRESS + id + "/0/2". The share test below expects "/1/2" instead.
        until(() -> qr.getDrawable() != null);
        tap(personal, "二维码");
        Intent intent = started(ZxActivity.class);
        assertEquals(HttpUtil.QR_CODE_JUMP_ADDRESS + user.getId() + "/0/2", qr(intent.getStringExtra("path")));
        Activity zx = open(intent);
        assertEquals("我的二维码", zx.getTitle().toString());
        assertTrue(((ImageView) zx.findViewById(R.id.iv_zx)).getDrawable() != null);
    }

    @Test
    public void friendsAreRecommendedAndTheSharesReported() {
        UserMessage user = driver("13914000913");
        tap(host(new PersionalFragemnt()).getView(), "推荐有奖");
        Activity recommend = open(started(RecommendActivity.class));
        String rules = loaded(recommend, R.id.web_recommend);
        // The rules page address carries the literal code "REG" and the user's token as a query
        // parameter, and the page it serves is checked as well.
        assertEquals(HttpUtil.RECOMMEND_ACTIVITY + "REG?token=" + user.getToken(), rules);
        assertTrue(page(rules).contains("每推荐一位好友注册"));
        click(recommend, R.id.rb_my_reward);
        // The reward tab hides the share button and loads another page, whose content is checked
        // next.
        assertEquals(View.GONE, recommend.findViewById(R.id.btn_share).getVisibility());
        assertTrue(page(loaded(recommend, R.id.web_recommend)).contains("积分："));
        click(recommend, R.id.rb_recommend_rules);
        until(() -> app().getSharedPreferences("user", Context.MODE_PRIVATE).contains("zxUrl"));

        // WeChat, then QQ; each share app is left without sharing (no failure is said).
        int before = Second.state().shares().size();
        // Grid positions 0 and 1 are the two share targets. Each round waits until the popup has
        // closed, so the next tap opens a fresh popup.
        for (int target = 0; target < 2; target++) {
            tap(recommend, "分享");
            PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
            assertTrue(((ImageView) popup.getContentView().findViewById(R.id.share_ewm)).getDrawable() != null);
            GridView grid = popup.getContentView().findViewById(R.id.share_gridview);
            grid.performItemClick(null, target, target);
            until(() -> !popup.isShowing());
        }
        assertFalse("分享失败".equals(ShadowToast.getTextOfLatestToast()));
        // Earlier shares stay in the list, so only the two entries from index before are checked:
        // the first holds the share URL, the second the user's id and shareType 2.
        until(() -> Second.state().shares().size() == before + 2);
        List<JsonObject> shares = Second.state().shares().subList(before, before + 2);
        assertEquals(backend().state().user(user.getPhone()).getId(), shares.get(1).get("userId").getAsString());
        assertEquals(HttpUtil.QR_CODE_JUMP_ADDRESS + user.getId() + "/1/2", shares.get(0).get("shareUrl").getAsString());
        assertEquals(2, shares.get(1).get("shareType").getAsInt());

        // A banner's activity page (not the recommendation) opens on its own screen.
        Activity active = open(new Intent(app(), ActiveActivity.class).putExtra("code", "OIL"));
        assertTrue(page(loaded(active, R.id.web_active)).contains("送油上门"));
    }

    @Test
    public void theDriverLogsOutOnceSure() {
        UserMessage user = driver("13914000914");
        // A value is seeded into the "order" preferences so the test can check that log-out
        // empties that file too.
        app().getSharedPreferences("order", Context.MODE_PRIVATE).edit().putInt("size", 1).commit();
        PersionalFragemnt tab = host(new PersionalFragemnt());
        tap(tab.getView(), "退出登录");
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog and leaves the token in place.
        tap(ask.getWindow().getDecorView(), "取消");
        assertFalse(ask.isShowing());
        assertFalse(user.getToken().isEmpty());

        // The token is kept before confirming, because confirming empties the "user" preferences.
        String token = user.getToken();
        tap(tab.getView(), "退出登录");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        started(LoginActivity.class);
        assertTrue(tab.getActivity().isFinishing());
        assertTrue(app().getSharedPreferences("user", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(app().getSharedPreferences("order", Context.MODE_PRIVATE).getAll().isEmpty());
        until(() -> backend().log().contains("logged out: 13914000914"));
        // The token it logged out with is refused from then on.
        AtomicReference<String> refused = new AtomicReference<>();
        // The old token is sent again, and only Error is handled. The listener writes into an
        // AtomicReference, which until polls until the refusal message arrives.
        NetRequest.newRequest(HttpUtil.USER_LOGOUT).addHeader("token", token).get(app(), Return.class,
                new RequestListener<Return>() {
                    @Override
                    public void Error(Return result) {
                        refused.set(result.getMsg());
                    }
                });
        until(() -> "登录已失效，请重新登录".equals(refused.get()));
    }

    @Test
    public void aboutShowsTheVersionAndTheUserAgreement() {
        driver("13914000915");
        tap(host(new PersionalFragemnt()).getView(), "关于我们");
        Activity about = open(started(AboutActivity.class));
        // The version label shown on the screen is checked as exact text.
        assertEquals("货车兄弟V6.2", text(about, R.id.tv_version_name));
        tap(about, "隐私政策");
        Activity agreement = open(started(UserAgreementActivity.class));
        // The agreement web view loads USER_AGREEMENT, and the page fetched from that address must
        // contain the agreement title.
        assertEquals(HttpUtil.USER_AGREEMENT, loaded(agreement, R.id.web_userAgreement));
        assertTrue(page(HttpUtil.USER_AGREEMENT).contains("货车兄弟用户协议"));
    }
}
