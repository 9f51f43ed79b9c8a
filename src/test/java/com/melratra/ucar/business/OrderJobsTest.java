/*
 * Drives the app under Robolectric through AppDriver's helpers to check the orders tab, the
 * reporting of calls and navigations to providers, a station's fuel activity and the providers'
 * rating pages, all against the seeded backend. Each test starts logged out at the cached address
 * set before it, reaches screens through the small navigation helpers, and waits with until for
 * anything loaded asynchronously. Orders are created directly through OrderModel_ and then moved
 * on with backend state calls. The code helper looks an order up by id to find the order number
 * the list shows. The started helpers consume the app's queue of started activities, and tracked
 * reads the backend log from a remembered size onward.
 */
package com.melratra.ucar.business;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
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
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.accident.CreateInsuranceParams;
import com.melratra.api.bean.order.CreateOilOrderParams;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.Goods;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.OrderGoods;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.R;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.business.ui.accident.AccidentWaitActivity_;
import com.melratra.ucar.business.ui.oil.DialogOilListActivity_;
import com.melratra.ucar.business.ui.oil.DialogPhoneActivity_;
import com.melratra.ucar.business.ui.oil.OilActivity_;
import com.melratra.ucar.business.ui.oil.OilListActivity_;
import com.melratra.ucar.business.ui.order.OrderProcessActivity_;
import com.melratra.ucar.business.ui.repair.RepairListActivity2_;
import com.melratra.ucar.business.ui.repair.RepairOrgActivity_;
import com.melratra.ucar.business.ui.rescue.RescueDetailActivity_;
import com.melratra.ucar.business.ui.rescue.RescueListActivity_;
import com.melratra.ucar.ui.MainActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.ui.H5Activity;
import com.melratra.ucar.utils.ui.LoginDialogActivity_;
import com.melratra.ucar.utils.widget.DialogActDetailActivity_;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Seeing my orders and opening one (the orders tab of the main screen), a call or a navigation
 * to a provider being reported, a provider's activity and its details, and a provider's ratings
 * and a web page, against the backend stand-in, the driver standing near the
 * seed's stations and shops.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Shown name of the seeded station that three tests open; station taps it by this text, and
     * the tracked log lines end with it.
     */
    private static final String STATION = "中油城北加油站";

    /**
     * Runs before each test and clears any cached login, so every test starts logged out; the
     * tests that need a user call login themselves.
     */
    @Before
    public void loggedOutNearTheProviders() {
        AuthManager.cacheAuth(null);
        // No fix now: the app goes by the address it cached last.
        System.clearProperty("ucar.location");
        // The cached address lies near the seeded providers; its area code 110105 is also the area
        // the fuel and repair orders below send.
        MyAddress address = new MyAddress(40.0150, 116.4250, "北京市朝阳区北苑路100号");
        address.setAdCode(110105);
        AddressCache.setAddress(address);
    }

    /** The station list, from the home tab's fuel tile; the one-time fuelling guide is closed. */
    private static Activity stations(Activity main) {
        // Takes the list activity before the guide dialog that opens over it, then closes the
        // dialog so the returned list is uncovered.
        click(main, R.id.ll_oil);
        Activity list = AppDriver.next(OilListActivity_.class);
        click(AppDriver.next(DialogOilListActivity_.class), R.id.iv_close);
        return list;
    }

    /** A station's page, from the list. */
    private static Activity station(Activity stations, String name) {
        tap(stations, name);
        Activity station = AppDriver.next(OilActivity_.class);
        // Waits for the diesel entry, so the caller gets a page whose fuels have already loaded.
        until(() -> texts(station).contains("0#柴油"));
        return station;
    }

    /** The tyre rescue list, from the home tab's rescue tile. */
    private static Activity tyreRescue(Activity main) {
        click(main, R.id.ll_rescue);
        return AppDriver.next(RescueListActivity_.class);
    }

    /** The repair shops, from the home tab's repair tile. */
    private static Activity repairShops(Activity main) {
        click(main, R.id.ll_repair);
        return AppDriver.next(RepairListActivity2_.class);
    }

    /**
     * What the backend noted of calls and navigations to organisations since its log had so many
     * lines.
     */
    private static List<String> tracked(int since) {
        // since is a log size read earlier; subList throws IndexOutOfBoundsException if it exceeds
        // the current size. Example: with since = 12 read from a 12-line log, only lines appended
        // afterwards are filtered.
        List<String> log = backend().log();
        List<String> lines = new ArrayList<>();
        for (String line : log.subList(since, log.size())) {
            if (line.startsWith("org dial: ") || line.startsWith("org navigation: ")) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The next screen the app starts that is so, as started (not opened). */
    private static Intent started(Predicate<Intent> which) {
        // A one-element array, because the lambda below can only capture effectively final locals.
        Intent[] started = new Intent[1];
        until(() -> {
            Intent intent;
            // Each poll drains the queue of started intents, and intents that don't match are
            // dropped for good, so a later started call cannot find them.
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (which.test(intent)) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    private static Intent started(String action) {
        // The expected action is the receiver of equals, so an intent with no action simply fails
        // to match.
        return started(intent -> action.equals(intent.getAction()));
    }

    private static Intent started(Class<? extends Activity> screen) {
        // Implicit intents such as dial or view carry no component, hence the null check before
        // comparing class names.
        return started(intent -> intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName()));
    }

    /** Chooses the station's fuel. */
    private static void choose(Activity station, String fuel) {
        RadioGroup fuels = station.findViewById(R.id.rg_brand);
        // Every radio button whose text matches is clicked; if none matches, the station keeps its
        // current fuel.
        for (int i = 0; i < fuels.getChildCount(); i++) {
            if (((RadioButton) fuels.getChildAt(i)).getText().toString().equals(fuel)) {
                fuels.getChildAt(i).performClick();
            }
        }
        // Runs the main looper's pending work so the station's views show the new fuel before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView web(Activity page) {
        return page.findViewById(R.id.wv_h5);
    }

    private static String code(String orderId) {
        // Order numbers are assigned by the backend, so its orders are searched for the id; an
        // unknown id fails the test.
        for (JsonObject o : backend().state().business().orders()) {
            if (o.get("id").getAsString().equals(orderId)) {
                return o.get("orderCode").getAsString();
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** 80 litres of 0# diesel at the station from gun 2, attendant 赵勇, paid: its id. */
    private static String paidFuelOrder(Auth user) {
        MyAddress at = AddressCache.getAddress();
        List<OrderGoods> goods = new ArrayList<>();
        // 80 litres at 6.85 a litre.
        goods.add(new OrderGoods(80f, "501", "0#柴油", 6.85));
        // blockingFirst waits for the backend's reply, so the order exists before it is marked
        // paid.
        String id = OrderModel_.getInstance_(app()).createOilOrder(new CreateOilOrderParams(110105, false, at.getLatitude(),
                at.getLongitude(), "2", at.getAddrStr(), 14, "3003", 0, null, user.getId(), goods)).blockingFirst().getData().getId();
        // Paid through the backend state directly, with no payment screen involved.
        backend().state().business().markPaid(id);
        return id;
    }

    /** A repair by 周兴旺 of a headlight that is out, waiting for his estimate: its id. */
    private static String repairOrder(Auth user) {
        MyAddress at = AddressCache.getAddress();
        List<GoodsBean> goods = new ArrayList<>();
        goods.add(new GoodsBean("2", 0, 0, "0", "电气", "0", Goods.INFOTYPE_BLOCK, 10));
        goods.add(new GoodsBean("808", 0, 0, "0", "大灯不亮", "2", Goods.INFOTYPE_TROUBLE, 10));
        CreateOrderReq req = new CreateOrderReq();
        req.setCome(true);
        req.setLat(at.getLatitude());
        req.setLng(at.getLongitude());
        req.setOrderAddress(at.getAddrStr());
        req.setOrderType(17);
        req.setRepairId("3008");
        req.setTo("3008");
        req.setUserId(user.getId());
        req.setGoods(goods);
        req.setAreaId(110105);
        // Left as created: nobody takes it, so the list shows it still waiting for a technician.
        return OrderModel_.getInstance_(app()).createOrder(req).blockingFirst().getData().getId();
    }

    /** An accident rescue that 郑通 of 路路通汽车救援 took on: its id. */
    private static String rescuedAccident() {
        MyAddress at = AddressCache.getAddress();
        String id = OrderModel_.getInstance_(app()).accidentRescue(new CreateInsuranceParams(6.4f, "http://photos/a.jpg", "平安保险",
                at.getLatitude(), at.getLongitude(), at.getAddrStr(), "3011", "105")).blockingFirst().getData().getId();
        // Taken through the backend state directly; the test later sees it as a finished rescue
        // awaiting a rating.
        backend().state().business().takeOrder(id);
        return id;
    }

    @Test
    public void theDriverSeesTheirOrdersNewestFirstAndOpensEach() {
        // Logged out, the tab asks for a login.
        Activity loggedOut = AppDriver.mainScreen();
        click(loggedOut, R.id.rb_order);
        assertTrue(texts(loggedOut).contains("登录后才能查看订单哦"));
        loggedOut.findViewById(R.id.rl_unLogin).findViewById(R.id.tv_login).performClick();
        // Only the start of the login screen is checked; the test then logs in through AppDriver
        // instead.
        started(LoginDialogActivity_.class);

        Auth user = login("13700080701");
        Activity main = AppDriver.mainScreen();
        click(main, R.id.rb_order);
        // None yet: the home screen is offered.
        until(() -> texts(main).contains("暂无订单"));
        tap(main, "去首页看看");
        // CLEAR_TOP together with SINGLE_TOP brings back an existing main screen rather than
        // stacking a new one on top.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, started(MainActivity_.class).getFlags());

        // Created in this order, so the accident is the newest and the fuel order the oldest.
        String fuel = paidFuelOrder(user);
        String repair = repairOrder(user);
        String accident = rescuedAccident();
        // The list pulled down: fetched anew.
        ((PullToRefreshListView) main.findViewById(R.id.pl_list)).setRefreshing();
        // The repair order's number showing means the refreshed list has arrived.
        until(() -> texts(main).contains("订单编号：" + code(repair)));
        List<String> shown = texts(main);
        // In the shown texts, an order's provider name sits three places before its number, its
        // status two places before and its service one place before; a < r checks that the newer
        // order comes first.
        int a = shown.indexOf("订单编号：" + code(accident));
        int r = shown.indexOf("订单编号：" + code(repair));
        assertTrue(shown.toString(), 0 <= a && a < r);
        assertEquals(List.of("郑通", "待评价"), List.of(shown.get(a - 3), shown.get(a - 2)));
        assertEquals(List.of("周兴旺", "等待技工接单"), List.of(shown.get(r - 3), shown.get(r - 2)));

        // The repair: its progress.
        tap(main, "订单编号：" + code(repair));
        // The progress screen opens over the main screen, which stays reachable for the next tap.
        Activity process = AppDriver.next(OrderProcessActivity_.class);
        until(() -> texts(process).contains("等待周兴旺诊断预估"));

        // The accident rescue, done: the shop's phone, and a rating of it.
        tap(main, "订单编号：" + code(accident));
        Activity rescue = AppDriver.next(AccidentWaitActivity_.class);
        until(() -> texts(rescue).contains("救援已完成"));
        assertTrue(texts(rescue).containsAll(List.of("救援完成", "你对这次服务满意吗？", "13900003011", "路路通汽车救援")));
        ((RatingBar) rescue.findViewById(R.id.rb_score)).setRating(5);
        shadowOf(Looper.getMainLooper()).idle();
        Activity rating = AppDriver.next(H5Activity.class);
        // The page URL carries the stars given, the accident's id and code, and its order type.
        assertEquals(backend().baseUrl() + "web/rating?stars=5&orderId=" + accident + "&orderCode=" + code(accident)
                + "&orderType=19", shadowOf(web(rating)).getLastLoadedUrl());
        // The rescue screen closes itself once it has handed the rating to the page.
        assertTrue(rescue.isFinishing());

        // Further down, the paid fuel: rate it, and get a coupon.
        RecyclerView rows = main.findViewById(R.id.pl_list).findViewById(R.id.swipe_target);
        // Scrolls to the third row, zero-based, so the oldest order is laid out and its texts can
        // be read.
        rows.scrollToPosition(2);
        until(() -> texts(main).contains("订单编号：" + code(fuel)));
        shown = texts(main);
        int f = shown.indexOf("订单编号：" + code(fuel));
        // The fuel order shows its attendant, the status awaiting a rating, and the service.
        assertEquals(shown.toString(), List.of("赵勇", "待评价", "服务项目：加油"),
                List.of(shown.get(f - 3), shown.get(f - 2), shown.get(f - 1)));
        tap(main, "订单编号：" + code(fuel));
        Activity page = AppDriver.next(H5Activity.class);
        assertEquals(backend().baseUrl() + "web/ratingCoupon?scan=false&orderType=14&orderId=" + fuel + "&orderCode="
                + code(fuel) + "&oilCooperation=true", shadowOf(web(page)).getLastLoadedUrl());
        // The login token is sent as a request header rather than in the URL.
        assertEquals(Map.of("token", user.getToken()), shadowOf(web(page)).getLastAdditionalHttpHeaders());
    }

    @Test
    public void callingOrNavigatingToAProviderIsReported() {
        // Log size before anything in this test, so only its own dials and navigations are
        // counted.
        int since = backend().log().size();
        Activity main = AppDriver.mainScreen();
        Activity station = station(stations(main), STATION);
        click(station, R.id.tv_phone);
        Activity phone = AppDriver.next(DialogPhoneActivity_.class);
        assertTrue(texts(phone).toString(), texts(phone).stream().anyMatch(t -> t.contains("13900003001")));
        // Opening the phone dialog is enough for the dial to be reported with the station's
        // organisation.
        until(() -> tracked(since).contains("org dial: 101 " + STATION));

        // No Baidu Maps on the phone: nothing to navigate with, the navigation is still noted.
        click(station, R.id.rl_address);
        // Without the map app, a toast says so and no navigation starts.
        assertEquals("您的手机尚未安装百度地图，请安装后导航", ShadowToast.getTextOfLatestToast());
        until(() -> tracked(since).contains("org navigation: 101 " + STATION));
        PackageInfo baiduMaps = new PackageInfo();
        baiduMaps.packageName = "com.baidu.BaiduMap";
        // Registering the package with Robolectric's package manager is what the app's check sees
        // on the second tap.
        shadowOf(app().getPackageManager()).installPackage(baiduMaps);
        click(station, R.id.rl_address);
        Intent navigation = started(Intent.ACTION_VIEW);
        // The navigation intent is aimed at the map app's package.
        assertEquals("com.baidu.BaiduMap", navigation.getPackage());
        // To the station's own point and address.
        assertEquals("40.0312,116.4171", navigation.getData().getQueryParameter("location"));
        assertEquals("北京市朝阳区北苑路88号", navigation.getData().getQueryParameter("src"));
        // Both taps are reported, whether or not the map app was there.
        until(() -> tracked(since).stream().filter(l -> l.startsWith("org navigation: 101 ")).count() == 2);

        // A tyre rescue technician of another organisation.
        Activity list = tyreRescue(main);
        tap(list, "李东");
        Activity technician = AppDriver.next(RescueDetailActivity_.class);
        until(() -> texts(technician).contains("李东 | 京通轮胎服务中心"));
        click(technician, R.id.tv_phone);
        // The technician's own number is dialled, not the station's.
        assertEquals("tel:13900003007", started(Intent.ACTION_DIAL).getDataString());
        until(() -> tracked(since).contains("org dial: 103 京通轮胎服务中心"));
        // The station's dial, two navigations and the technician's dial make four, so nothing else
        // was reported.
        assertEquals(4, tracked(since).size());
    }

    @Test
    public void aStationsActivityShowsWithItsDieselAndOpensItsDetails() {
        Activity stations = stations(AppDriver.mainScreen());
        Activity station = station(stations, STATION);
        until(() -> texts(station).contains("0#柴油每升补贴0.20元"));
        // China time, as the app shows it.
        assertTrue(texts(station).contains("截止日期：2100-01-01"));
        // Clicking the activity opens a dialog with its title and rules.
        click(station, R.id.ma_act);
        Activity act = AppDriver.next(DialogActDetailActivity_.class);
        assertTrue(texts(act).containsAll(List.of("0#柴油补贴", "活动期间在本站加0#柴油，每升立减0.20元")));

        // Petrol has no activity.
        choose(station, "92#汽油");
        assertFalse(texts(station).contains("0#柴油每升补贴0.20元"));
        choose(station, "0#柴油");
        assertTrue(texts(station).contains("0#柴油每升补贴0.20元"));

        // Nor has the other station.
        Activity other = station(stations, "孙立");
        until(() -> texts(other).contains("价格实在"));
        // Waiting for the second station's review text first means its page has loaded before the
        // absence is checked.
        assertFalse(texts(other).contains("0#柴油每升补贴0.20元"));
    }

    @Test
    public void aProvidersRatingsOpenAsAPage() {
        Auth user = login("13700080801");
        Activity main = AppDriver.mainScreen();
        Activity station = station(stations(main), STATION);
        // Waits for the ratings header to show its count, so the station's data has loaded before
        // the header is clicked.
        until(() -> texts(station).contains("用户评价(2)"));
        click(station, R.id.rl_el_title);
        Activity page = AppDriver.next(H5Activity.class);
        // The station's rating page is keyed by both worker and organisation, along with the shown
        // score.
        assertEquals(backend().baseUrl() + "web/ratingList?score=4.5&workerId=3001&orgId=101", shadowOf(web(page)).getLastLoadedUrl());
        assertEquals(Map.of("token", user.getToken()), shadowOf(web(page)).getLastAdditionalHttpHeaders());

        // A repair shop's: of the shop as a whole.
        Activity shops = repairShops(main);
        // A shop is tapped by its order count, a text unique to it in the list.
        tap(shops, "成交2150单");
        Activity shop = AppDriver.next(RepairOrgActivity_.class);
        until(() -> texts(shop).contains("修得好，价格透明"));
        click(shop, R.id.rl_el_title);
        Activity shopPage = AppDriver.next(H5Activity.class);
        // A shop's page carries no worker, so workerId is empty and only orgId selects the
        // ratings.
        assertEquals(backend().baseUrl() + "web/ratingList?score=4.5&workerId=&orgId=104", shadowOf(web(shopPage)).getLastLoadedUrl());
        assertEquals(Map.of("token", user.getToken()), shadowOf(web(shopPage)).getLastAdditionalHttpHeaders());
    }
}
