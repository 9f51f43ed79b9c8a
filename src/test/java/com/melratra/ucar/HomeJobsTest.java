package com.melratra.ucar;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.tap;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.auth.Position;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.OrderType;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.business.ui.order.OrderProcessActivity_;
import com.melratra.ucar.business.ui.repair.RepairOrgActivity_;
import com.melratra.ucar.model.EventMsgDot;
import com.melratra.ucar.ui.DialogMapActivity_;
import com.melratra.ucar.ui.DialogShareActivity_;
import com.melratra.ucar.ui.SearchAddressActivity_;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.ui.H5Activity;
import com.melratra.ucar.utils.ui.LoginDialogActivity_;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab and the screens it opens, from the launcher, and the
 * technician map and the share dialog as their hosts start them, against the backend stand-in,
 * with the device (the location setting) near the seed's repair shops.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The device is near the shops and was there when the app last ran: the app starts with that
     * position cached (a first fix can come before the home tab listens for it).
     */
    @Before
    public void loggedOutNearTheShops() {
        // Drops any login an earlier test left behind; tests that need a user call login
        // themselves.
        AuthManager.cacheAuth(null);
        // Starts the message flag at false, so the bell test can watch it turn true when the event
        // arrives.
        new AppConfig_(app()).hasMsg().put(false);
        // The fix and the cached address name the same street, so the home tab shows the same text
        // whichever one it reads first.
        placeDevice(40.0150, 116.4250, "北京市朝阳区北苑路100号");
        MyAddress last = new MyAddress(40.0150, 116.4250, "北京市朝阳区北苑路100号");
        last.setProvince("北京市");
        last.setCity("北京市");
        last.setDistrict("朝阳区");
        AddressCache.setAddress(last);
    }

    /** The device's location setting is this class's own: later classes start without a fix. */
    @After
    public void noLocationLeft() {
        // Without this the property would still point at this class's temp file for later test
        // classes.
        System.clearProperty("ucar.location");
    }

    /** Where the device's location reports it is from now on (the location setting). */
    private static void placeDevice(double lat, double lng, String address) {
        try {
            // Each call writes a fresh temp file. Radius, province, city and district are the same
            // for every position; only latitude, longitude and address vary.
            File file = File.createTempFile("location", ".properties");
            Files.write(file.toPath(), ("latitude=" + lat + "\nlongitude=" + lng + "\nradius=30\naddrStr=" + address
                    + "\nprovince=北京市\ncity=北京市\ndistrict=朝阳区\n").getBytes(StandardCharsets.UTF_8));
            System.setProperty("ucar.location", file.getPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The main screen on its home tab, started from the launcher, once it shows the position. */
    private static Activity home() {
        Activity main = AppDriver.mainScreen();
        // until polls; the street appearing in the tab's texts is the sign that the home tab has
        // its position.
        until(() -> texts(main).contains("北苑路100号"));
        return main;
    }

    /** The next screen the app starts, as started (not opened): for the web pages. */
    private static Intent started(Class<? extends Activity> type) {
        // A one-element array is used because the lambda cannot assign a local variable.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents for other screens are
        // consumed and dropped while polling; null just means nothing has started yet.
        until(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(type.getName()));
        return started[0];
    }

    @Test
    public void theHomeTabShowsTheNearbyShopsHeadlinesAndServices() {
        Activity main = home();
        // Any one of the three headlines counts as loaded, so the wait does not depend on which
        // one is on screen.
        until(() -> texts(main).contains("道路救援服务全天候开放") || texts(main).contains("冬季轮胎保养小贴士")
                || texts(main).contains("0#柴油每升直降0.30元，加满就走"));
        // Each service label reads as title, newline, subtitle, as texts() returns them.
        assertTrue(texts(main).containsAll(List.of("添加车辆", "维修\n专业技师上门", "加油\n0#柴油每升直降",
                "换新胎\n正品低价", "轮胎救援\n24小时服务")));
        // The shops are below the header: the user scrolls down to them.
        ListView list = main.findViewById(R.id.swipe_target);
        until(() -> {
            // The list is scrolled to its last row on every poll, because rows can still be
            // arriving from the backend.
            list.setSelection(list.getCount() - 1);
            return texts(main).contains("路路通汽车救援");
        });
        List<String> shown = texts(main);
        // The nearer shop must be listed first; the list's texts are the failure message.
        assertTrue(shown.toString(), shown.indexOf("兴旺汽修厂") < shown.indexOf("路路通汽车救援"));
        assertTrue(shown.containsAll(List.of("成交2150单", "740m", "6.4km")));
        tap(main, "兴旺汽修厂");
        // Tapping a shop row opens the shop's page with that shop's id, here "104".
        assertEquals("104", AppDriver.next(RepairOrgActivity_.class).getIntent().getStringExtra("orgId"));
    }

    @Test
    public void anOrderInProgressIsOfferedAndOpened() {
        login("13900000301");
        CreateOrderReq req = new CreateOrderReq();
        req.setOrderType(OrderType.TIRE_BUY);
        req.setRepairId("3006");
        GoodsBean tyre = new GoodsBean();
        tyre.setId("601");
        tyre.setCount(1);
        req.setGoods(List.of(tyre));
        // The order is created through the app's own model and awaited with blockingFirst before
        // the main screen opens, so the home tab finds it in progress.
        String orderId = OrderModel_.getInstance_(app()).createOrder(req).blockingFirst().getData().getId();

        Activity main = home();
        until(() -> texts(main).contains("您当前有正在进行中的订单"));
        // The offer is a dialog, so the tap is made in its window's view, not the activity's.
        tap(AppDriver.dialog().getWindow().getDecorView(), "立即前往");
        Activity process = AppDriver.next(OrderProcessActivity_.class);
        assertEquals(orderId, process.getIntent().getStringExtra("orderId"));
    }

    @Test
    public void theChosenAddressIsRelocatedAndReportedToTheServer() {
        Auth auth = login("13900000302");
        Activity main = home();
        tap(main, "北苑路100号");
        Activity search = AppDriver.next(SearchAddressActivity_.class);
        assertTrue(texts(search).contains("北苑路100号"));

        // Moving the device only changes later fixes; the locate button on the search screen asks
        // for one.
        placeDevice(40.0098, 116.4305, "北京市朝阳区北湖渠路30号");
        search.findViewById(R.id.tv_location).performClick();
        until(() -> texts(search).contains("北湖渠路30号"));
        // Polls the backend's record of the user until the new address arrives, then checks the
        // latitude to within 1e-9.
        until(() -> {
            Position position = backend().state().user(auth.getPhone()).getUserDriverPosition();
            return position != null && "北京市朝阳区北湖渠路30号".equals(position.getAddress());
        });
        assertEquals(40.0098, backend().state().user(auth.getPhone()).getUserDriverPosition().getLat(), 1e-9);
        // The home tab behind the search screen takes the new address as well.
        until(() -> texts(main).contains("北湖渠路30号"));
    }

    @Test
    public void aNewMessageShowsTheDotAndTheBellOpensTheMessageCentre() {
        Activity main = home();
        // While logged out, the bell opens the login dialog rather than the message centre.
        main.findViewById(R.id.iv_message).performClick();
        started(LoginDialogActivity_.class);

        Auth auth = login("13900000303");
        // The bus event sets the stored flag that drives the dot.
        RxBus.getDefault().post(new EventMsgDot());
        until(() -> new AppConfig_(app()).hasMsg().get());
        main.findViewById(R.id.iv_message).performClick();
        Intent page = started(H5Activity.class);
        assertEquals("消息中心", page.getStringExtra("title"));
        // The message-centre URL carries the logged-in user's token as its query.
        assertTrue(page.getStringExtra("url").endsWith("appInline/messageCenter.html?token=" + auth.getToken()));
        // Opening the message centre clears the flag.
        assertFalse(new AppConfig_(app()).hasMsg().get());
    }

    @Test
    public void theMapFollowsTheTechnician() {
        Activity map = AppDriver.open(DialogMapActivity_.intent(app()).name("周兴旺").phone("13900003008")
                .address("北京市朝阳区北湖渠路20号").lat(40.0098).lng(116.4305).isLocation(true).get());
        assertTrue(texts(map).containsAll(List.of("周兴旺", "北京市朝阳区北湖渠路20号")));
        // The worker is moved in the backend, and the map must pick up the new address.
        backend().state().business().moveWorker("3008", 40.0200, 116.4400, "北京市朝阳区望京西路1号");
        try {
            until(() -> texts(map).contains("北京市朝阳区望京西路1号"));
        } finally {
            // The seed position is restored even if the wait fails, so later tests see the worker
            // where the seed put it.
            backend().state().business().moveWorker("3008", 40.0098, 116.4305, "北京市朝阳区北湖渠路20号");
        }
        map.findViewById(R.id.iv_close).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void aShareToQqIsCancelledAndAShareToWeChatClosesTheDialog() {
        Activity share = AppDriver.open(DialogShareActivity_.intent(app()).title("加油享补贴").des("每升直降")
                .pageUrl(backend().baseUrl() + "web/activity/oil")
                .imageUrl(backend().baseUrl() + "files/home-banner-oil.png").get());
        share.findViewById(R.id.tv_qq).performClick();
        // Sharing to QQ ends in a "分享取消" toast, and the QQ button stays usable.
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertTrue(share.findViewById(R.id.tv_qq).isClickable());
        share.findViewById(R.id.tv_wx).performClick();
        // WeChat sharing finishes the dialog, but not at once, so the test waits for it.
        until(share::isFinishing);
    }

    @Test
    public void theLoanLinkOpensTheLoanPageForALoggedInUser() {
        login("13900000304");
        Activity main = home();
        main.findViewById(R.id.rl_loan).performClick();
        // A logged-in user's loan link opens the web page whose URL ends at the loan index.
        assertTrue(started(H5Activity.class).getStringExtra("url").endsWith("getCash/hcxdweb/index.html#/loanIndex"));
    }
}
