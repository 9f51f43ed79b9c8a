package com.melratra.ucar.business;

import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.dialog;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.tap;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.R;
import com.melratra.ucar.business.ui.oil.DialogOilActivity_;
import com.melratra.ucar.business.ui.oil.DialogOilListActivity_;
import com.melratra.ucar.business.ui.oil.OilActivity_;
import com.melratra.ucar.business.ui.oil.OilListActivity_;
import com.melratra.ucar.business.ui.oil.OilOrderActivity_;
import com.melratra.ucar.business.ui.oil.OrderStatusActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.ui.H5Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Finding a fuel station, ordering fuel at it, paying the order, closing it or ordering again
 * after it timed out, from the main screen against the backend stand-in, the driver standing
 * near the seed's stations.
 */
@RunWith(RobolectricTestRunner.class)
public class FuelJobsTest {
    private static final String STATION = "中油城北加油站";

    @Before
    public void nearTheStations() {
        // Logged out; each test that needs a user logs in itself.
        AuthManager.cacheAuth(null);
        // Alipay answers unpaid unless a test says otherwise.
        PayTask.answerPaidForTest(false);
        // No fix now: the app goes by the address it cached last, with the area code that the
        // reverse geocoder (Baidu's web service, not rebuilt) gave it then.
        System.clearProperty("ucar.location");
        MyAddress address = new MyAddress(40.0150, 116.4250, "北京市朝阳区北苑路100号");
        address.setProvince("北京市");
        address.setCity("北京市");
        address.setDistrict("朝阳区");
        address.setAdCode(110105);
        AddressCache.setAddress(address);
    }

    /**
     * The station list, from the home tab's fuel tile; the one-time fuelling guide shows over it
     * and is closed.
     */
    private static Activity fuelStations() {
        click(AppDriver.mainScreen(), R.id.ll_oil);
        Activity list = AppDriver.next(OilListActivity_.class);
        click(AppDriver.next(DialogOilListActivity_.class), R.id.iv_close);
        return list;
    }

    /** The station's page, from the list. */
    private static Activity station(String name) {
        Activity list = fuelStations();
        tap(list, name);
        return AppDriver.next(OilActivity_.class);
    }

    /** Orders fuel for the amount at the station's first fuel, gun 2, attendant A02. */
    private static Activity fuelOrder(String amount) {
        Activity oil = station(STATION);
        // The order dialog is opened only once the page shows the station's fuels.
        until(() -> texts(oil).contains("0#柴油"));
        click(oil, R.id.tv_refuel);
        Activity dialog = AppDriver.next(DialogOilActivity_.class);
        ((EditText) dialog.findViewById(R.id.cet_money)).setText(amount);
        tap(dialog.findViewById(R.id.ftl_gun), "2");
        tap(dialog.findViewById(R.id.ftl_code), "A02");
        click(dialog, R.id.tv_sendOrder);
        return AppDriver.next(OilOrderActivity_.class);
    }

    /** The user's orders in the backend, oldest first. */
    private static List<JsonObject> orders(Auth user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : backend().state().business().orders()) {
            // Each test logs in with its own phone number, so filtering by user keeps only this
            // test's orders.
            if (o.get("userId").getAsString().equals(user.getId())) {
                mine.add(o);
            }
        }
        return mine;
    }

    /**
     * Waits, without letting the app run on, until the backend has logged lines starting so
     * (e.g. a payment it created) this many times.
     */
    private static void awaitLog(String prefix, int times) {
        // Polls the wall clock in 20 ms steps for at most 20 s and never runs the app's main
        // thread, so Alipay's answer stays undelivered while the backend is changed.
        long end = System.currentTimeMillis() + 20_000;
        while (backend().log().stream().filter(l -> l.startsWith(prefix)).count() < times) {
            assertTrue("the backend did not log " + prefix, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void theDriverFindsTheStationsSellingAFuelAndOpensOne() {
        Activity list = fuelStations();
        // 0# diesel at first: the pinned station on top, then the other one (by its keeper's name).
        until(() -> texts(list).contains("孙立"));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("北京市朝阳区北苑路100号", "1.9km", "6.85元/升",
                "直降0.30元/升", "1.8km", "6.70元/升", "直降0.45元/升")));
        // The pinned station is listed above the other one.
        assertTrue(shown.indexOf(STATION) < shown.indexOf("孙立"));
        // No station near sells natural gas.
        tap(list, "油品");
        tap(list, "天然气");
        until(() -> texts(list).contains("附近暂无加油站"));
        assertFalse(texts(list).contains(STATION));
        tap(list, "天然气");
        tap(list, "92#汽油");
        until(() -> texts(list).contains("7.62元/升"));
        assertTrue(texts(list).contains(STATION));
        assertFalse(texts(list).contains("孙立"));

        tap(list, STATION);
        Activity oil = AppDriver.next(OilActivity_.class);
        until(() -> texts(oil).contains("今日油价 ￥7.62/升"));
        assertTrue(texts(oil).containsAll(List.of(STATION, "北京市朝阳区北苑路88号", "距您1.92km", "0#柴油", "92#汽油")));
    }

    @Test
    public void theDriverOrdersFuelWithAGunAndAnAttendant() {
        Auth user = login("13700050001");
        Activity oil = station(STATION);
        until(() -> texts(oil).contains("今日油价 ￥6.85/升"));
        click(oil, R.id.tv_refuel);
        Activity dialog = AppDriver.next(DialogOilActivity_.class);
        assertTrue(texts(dialog).containsAll(List.of("0#柴油", "1", "2", "A01", "A02")));
        click(dialog, R.id.tv_sendOrder);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // A lone point is no amount either.
        ((EditText) dialog.findViewById(R.id.cet_money)).setText(".");
        // Cleared so the second check cannot pass on the toast left by the first click.
        ShadowToast.reset();
        click(dialog, R.id.tv_sendOrder);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // Neither rejected amount may have created an order.
        assertTrue(orders(user).isEmpty());

        ((EditText) dialog.findViewById(R.id.cet_money)).setText("200");
        tap(dialog.findViewById(R.id.ftl_gun), "2");
        tap(dialog.findViewById(R.id.ftl_code), "A02");
        click(dialog, R.id.tv_sendOrder);
        Activity order = AppDriver.next(OilOrderActivity_.class);
        assertTrue(dialog.isFinishing());
        // 200 yuan is 29.2 litres of 0# diesel, 0.20 a litre off while the station's subsidy runs.
        until(() -> texts(order).contains("应付金额：￥194.16"));
        assertTrue(texts(order).containsAll(List.of(STATION, "加油员：赵勇", "工号：A02", "油枪：2号", "0#柴油",
                "加油金额：￥200.00", "活动立减：-￥5.84")));
        JsonObject placed = orders(user).get(0);
        assertEquals(0, placed.get("status").getAsInt());
        assertEquals("3003", placed.getAsJsonObject("repair").get("id").getAsString());
        JsonObject goods = placed.getAsJsonArray("goods").get(0).getAsJsonObject();
        assertEquals("501", goods.get("id").getAsString());
        // The count is the amount over the price, 200 / 6.85, kept to four places.
        assertEquals(29.1971, goods.get("count").getAsDouble(), 0.0001);
        // The order keeps the gross amount entered, not the 194.16 payable.
        assertEquals("200.00", placed.get("amount").getAsString());
        assertEquals("北京市朝阳区北苑路100号", placed.get("orderAddress").getAsString());
    }

    @Test
    public void theDriverPaysTheFuelOrderOnceAlipayHasIt() {
        Auth user = login("13700050002");
        Activity order = fuelOrder("200");
        until(() -> texts(order).contains("应付金额：￥194.16"));
        String id = orders(user).get(0).get("id").getAsString();
        String code = orders(user).get(0).get("orderCode").getAsString();
        tap(order, "更多支付方式");
        tap(order, "找人代付");
        click(order, R.id.tv_confirm);
        assertEquals("请输入代付人的手机号", ShadowToast.getTextOfLatestToast());

        // The driver leaves Alipay without paying.
        tap(order, "支付宝支付");
        click(order, R.id.tv_confirm);
        View confirm = order.findViewById(R.id.tv_confirm);
        // The second click below needs the button enabled again, so this waits for the failure
        // toast and for the button alike.
        until(() -> ShadowToast.showedToast("支付失败") && confirm.isClickable());
        assertEquals(0, orders(user).get(0).get("status").getAsInt());
        assertFalse(order.isFinishing());

        // Then pays: Alipay answers paid, and its notice reaches the server before the app hears
        // from Alipay (the app runs on only when the test lets it).
        PayTask.answerPaidForTest(true);
        confirm.performClick();
        // The first, cancelled attempt already logged one payment for this order, so only a second
        // line shows that the paying attempt reached the backend.
        awaitLog("payment created: order " + code + ", type 2, 194.16", 2);
        // Marked paid before the app is let run on, so the app finds the order paid when it hears
        // from Alipay.
        backend().state().business().markPaid(id);
        Activity page = AppDriver.next(H5Activity.class);
        assertTrue(order.isFinishing());
        WebView web = page.findViewById(R.id.wv_h5);
        assertEquals(backend().baseUrl() + "web/ratingCoupon?scan=false&orderType=14&orderId=" + id
                + "&orderCode=" + code + "&oilCooperation=true", shadowOf(web).getLastLoadedUrl());
        assertEquals(user.getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        assertTrue(texts(page).contains("评价领取优惠券"));
        JsonObject paid = orders(user).get(0);
        assertEquals(7, paid.get("status").getAsInt());
        JsonArray logs = paid.getAsJsonArray("logs");
        // The last log entry holds the amount paid, the payable 194.16 rather than the gross
        // 200.00.
        assertEquals("194.16", logs.get(logs.size() - 1).getAsJsonObject().get("amount").getAsString());
    }

    @Test
    public void aTimedOutOrderIsOrderedAgainAndTheNewOneClosed() {
        Auth user = login("13700050003");
        Activity order = fuelOrder("300");
        // 300 / 6.85 = 43.7956 litres; 43.7956 × 0.20 = 8.76 off; 300 − 8.76 = 291.24.
        until(() -> texts(order).contains("应付金额：￥291.24"));
        String code = orders(user).get(0).get("orderCode").getAsString();
        // Back asks first; the driver keeps paying.
        click(order, R.id.tv_back);
        assertTrue(texts(order).contains("返回的话，将视为放弃支付，订单将被取消"));
        // tv_left keeps the driver paying; tv_right at the end of this test gives the order up.
        dialog().findViewById(R.id.tv_left).performClick();
        assertFalse(order.isFinishing());

        // While the driver is in Alipay the order times out; Alipay comes back unpaid (the app
        // runs on only when the test lets it).
        tap(order, "支付宝支付");
        order.findViewById(R.id.tv_confirm).performClick();
        awaitLog("payment created: order " + code, 1);
        backend().state().business().timeOut(orders(user).get(0).get("id").getAsString());
        Activity status = AppDriver.next(OrderStatusActivity_.class);
        assertTrue(order.isFinishing());
        assertTrue(texts(status).containsAll(List.of("订单失效", "订单超时未付款，已自动失效，请重新下单", "重新下单")));

        click(status, R.id.tv_reset);
        Activity again = AppDriver.next(OilOrderActivity_.class);
        assertTrue(ShadowToast.showedToast("创建订单成功"));
        assertTrue(status.isFinishing());
        until(() -> texts(again).contains("应付金额：￥291.24"));
        assertTrue(texts(again).containsAll(List.of(STATION, "加油员：赵勇", "油枪：2号", "加油金额：￥300.00")));
        List<JsonObject> placed = orders(user);
        assertEquals(2, placed.size());
        // Only two orders for this user: the one timed out, now 12, first and the new one second,
        // with the same goods.
        assertEquals(12, placed.get(0).get("status").getAsInt());
        assertEquals(0, placed.get(1).get("status").getAsInt());
        assertEquals(placed.get(0).get("goods"), placed.get(1).get("goods"));

        // Now the driver gives it up.
        click(again, R.id.tv_back);
        dialog().findViewById(R.id.tv_right).performClick();
        // The screen finishes only after the close reaches the backend, so this waits.
        until(again::isFinishing);
        assertEquals(9, orders(user).get(1).get("status").getAsInt());
    }
}
