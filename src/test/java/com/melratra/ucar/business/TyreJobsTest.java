/*
 * These tests drive the app under Robolectric from the main screen through the tyre-size,
 * tyre-offer, shop and tyre-rescue screens, checking both the texts each screen shows and the
 * orders the test backend has recorded. The @Before method resets the cached login and the cached
 * address, so each test starts logged out at one fixed position, and every distance and mileage
 * figure below follows from it. Helper methods open the two entry screens, get a truck approved
 * and refresh the cached user, and pick one user's orders out of the backend. Screens load
 * asynchronously, so assertions on loaded texts wait with until before they read.
 */
package com.melratra.ucar.business;

import static com.melratra.ucar.AppDriver.app;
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

import android.app.Activity;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.R;
import com.melratra.ucar.business.ui.buyTire.BuyTireActivity_;
import com.melratra.ucar.business.ui.buyTire.BuyTireListActivity_;
import com.melratra.ucar.business.ui.buyTire.TireTypeActivity_;
import com.melratra.ucar.business.ui.order.OrderProcessActivity_;
import com.melratra.ucar.business.ui.repair.FactoryInfoActivity_;
import com.melratra.ucar.business.ui.rescue.RescueDetailActivity_;
import com.melratra.ucar.business.ui.rescue.RescueListActivity_;
import com.melratra.ucar.personal.model.TruckModel_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.model.UserModel_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing a tyre size and browsing the offers, ordering tyres from a shop, ordering a tyre
 * rescue, from the main screen against the backend stand-in, the driver standing near the seed's
 * tyre shop.
 */
@RunWith(RobolectricTestRunner.class)
public class TyreJobsTest {

    @Before
    public void nearTheTyreShop() {
        // A null auth logs the app out, so a test that needs a user must call login itself.
        AuthManager.cacheAuth(null);
        // No fix now: the app goes by the address it cached last, with the area code that the
        // reverse geocoder (Baidu's web service, not rebuilt) gave it then.
        System.clearProperty("ucar.location");
        // The distances the lists show, such as 1.83 km to the tyre shop and 1.91 km to its rescue
        // worker, come from this position; moving it changes every expected distance and mileage
        // amount.
        MyAddress address = new MyAddress(40.0150, 116.4250, "北京市朝阳区北苑路100号");
        address.setProvince("北京市");
        address.setCity("北京市");
        address.setDistrict("朝阳区");
        address.setAdCode(110105);
        AddressCache.setAddress(address);
    }

    /** The tyre sizes, from the home tab's tyre tile the first time (no size chosen yet). */
    private static Activity tyreSizes() {
        // Each helper opens a fresh main screen, and next returns the activity of the given class
        // that the click started.
        click(AppDriver.mainScreen(), R.id.ll_buy);
        return AppDriver.next(TireTypeActivity_.class);
    }

    /** The tyre rescue list, from the home tab's rescue tile. */
    private static Activity tyreRescue() {
        click(AppDriver.mainScreen(), R.id.ll_rescue);
        return AppDriver.next(RescueListActivity_.class);
    }

    /**
     * The driver's truck passes its review (added by the app's own call, approved by the
     * backend), and the app takes up the driver's data anew.
     */
    private static void truckApproved() {
        // blockingFirst waits for the app's own call to answer, so the truck's id is known before
        // the backend approves it.
        TruckInfo truck = TruckModel_.getInstance_(app()).add(null, "licence-a.jpg", "licence-b.jpg")
                .blockingFirst().getData();
        backend().state().personal.approveTruck(truck.getId(), "京A12345", "解放", "J6P", "重型半挂牵引车",
                "LFWSRXRJ0A1234567");
        // The user info is fetched again and cached so the app's cached user carries the approved
        // truck that the order screens look for.
        AuthManager.cacheAuth(UserModel_.getInstance_(app()).findUserInfo().blockingFirst().getData());
    }

    /** The user's orders in the backend, oldest first. */
    private static List<JsonObject> orders(Auth user) {
        // Other users' orders are skipped and the backend's order is kept, so get(0) is this
        // user's first order.
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : backend().state().business().orders()) {
            if (o.get("userId").getAsString().equals(user.getId())) {
                mine.add(o);
            }
        }
        return mine;
    }

    @Test
    public void theDriverChoosesATyreSizeAndBrowsesItsOffers() {
        Activity sizes = tyreSizes();
        until(() -> texts(sizes).contains("295/80R22.5"));
        assertTrue(texts(sizes).containsAll(List.of("12R22.5", "11.00R20")));
        // No size has been chosen yet in this test, so the recently used section is absent; it
        // appears after a size is chosen, as checked further down.
        assertFalse(texts(sizes).contains("最近使用"));
        tap(sizes, "12R22.5");
        Activity list = AppDriver.next(BuyTireListActivity_.class);
        assertTrue(sizes.isFinishing());
        until(() -> texts(list).contains("朝阳/12R22.5/混合花纹"));
        List<String> shown = texts(list);
        // Passing the shown texts as the message makes a failure print the whole screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("12R22.5", "京通轮胎服务中心(陈海)", "距你1.83公里",
                "米其林/12R22.5/直沟花纹", "￥2380.00", "￥1450.00", "里程费￥3.00/公里")));
        assertFalse(shown.contains("普利司通/11.00R20/横沟花纹"));
        // Cheapest first.
        tap(list, "排序");
        // After sorting by lowest price, the ¥1450.00 offer must come before the ¥2380.00 one.
        tap(list, "价格最低");
        until(() -> texts(list).indexOf("￥1450.00") < texts(list).indexOf("￥2380.00"));
        tap(list, "品牌");
        tap(list, "朝阳");
        // Filtering on the 朝阳 brand drops the Michelin offer and keeps the brand's own 12R22.5
        // tyre.
        until(() -> !texts(list).contains("米其林/12R22.5/直沟花纹"));
        assertTrue(texts(list).contains("朝阳/12R22.5/混合花纹"));
        // Pulling up for more: there are no more.
        ((SwipeToLoadLayout) list.findViewById(R.id.swipeToLoad)).setLoadingMore(true);
        until(() -> ShadowToast.showedToast("没有更多数据"));

        // Another size: the one chosen last shows first.
        click(list, R.id.tv_right);
        Activity again = AppDriver.next(TireTypeActivity_.class);
        assertTrue(list.isFinishing());
        until(() -> texts(again).contains("当前规格:12R22.5"));
        assertTrue(texts(again).contains("最近使用"));
        tap(again, "295/80R22.5");
        Activity other = AppDriver.next(BuyTireListActivity_.class);
        until(() -> texts(other).contains("朝阳/295/80R22.5/直沟花纹"));
        assertTrue(texts(other).contains("￥1380.00"));
        assertFalse(texts(other).contains("朝阳/12R22.5/混合花纹"));
        tap(other, "朝阳/295/80R22.5/直沟花纹");
        Activity tyre = AppDriver.next(BuyTireActivity_.class);
        assertTrue(texts(tyre).containsAll(List.of("朝阳/295/80R22.5/直沟花纹", "￥1380.00")));
    }

    @Test
    public void theDriverOrdersTwoTyresAtTheShop() {
        Auth user = login("13700050101");
        Activity sizes = tyreSizes();
        tap(sizes, "12R22.5");
        Activity list = AppDriver.next(BuyTireListActivity_.class);
        // The shop's page, and its tyre seller there.
        tap(list, "京通轮胎服务中心(陈海)");
        Activity shop = AppDriver.next(FactoryInfoActivity_.class);
        until(() -> texts(shop).contains("陈海"));
        assertTrue(texts(shop).containsAll(List.of("京通轮胎服务中心", "厂家总成交量860单", "员工4人", "北京市朝阳区来广营西路6号",
                "上班中...", "李东")));
        tap(shop, "陈海");
        Activity tyre = AppDriver.next(BuyTireActivity_.class);
        // The seller's acceptance rate arrives with the later load, so waiting for it ensures the
        // rest of the page is filled.
        until(() -> texts(tyre).contains("接单率95%"));
        // 1.83 km to the shop at 3.00 a km.
        assertTrue(texts(tyre).containsAll(List.of("米其林/12R22.5/直沟花纹", "可开发票", "￥2380.00",
                "陈海 | 京通轮胎服务中心", "轮胎服务9.5折", "￥2385.49（含里程费￥5.49）")));
        // No truck yet: the app asks for one and orders nothing.
        click(tyre, R.id.tv_sendOrder);
        assertTrue(texts(tyre).contains("当前没有可使用的车辆"));
        // The left button dismisses the no-truck dialog without ordering, which the empty order
        // list then confirms.
        dialog().findViewById(R.id.tv_left).performClick();
        assertTrue(orders(user).isEmpty());

        truckApproved();
        tap(tyre, "+");
        // Adding a second tyre doubles only the goods: 2 × 2380.00 = 4760.00, plus the same 5.49
        // mileage gives 4765.49.
        until(() -> texts(tyre).contains("￥4765.49（含里程费￥5.49）"));
        click(tyre, R.id.tv_sendOrder);
        Activity process = AppDriver.next(OrderProcessActivity_.class);
        assertTrue(tyre.isFinishing());
        until(() -> texts(process).contains("￥4765.49"));
        assertTrue(texts(process).containsAll(List.of("当前车辆：京A12345", "陈海", "米其林/12R22.5/直沟花纹", "x2.00",
                "￥4760.00", "里程费", "x1.83", "￥5.49")));
        JsonObject order = orders(user).get(0);
        assertEquals(3, order.get("orderType").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("3006", order.getAsJsonObject("repair").get("id").getAsString());
        assertEquals("京A12345", order.get("plateNumber").getAsString());
        assertEquals("4765.49", order.get("amount").getAsString());
        JsonArray goods = order.getAsJsonArray("goods");
        assertEquals(2, goods.size());
        assertGoods(goods.get(0).getAsJsonObject(), "601", 2, 2380);
        // The mileage is stored as its own goods line with id "0", the distance as count and the
        // per-km fee as price, marked with its own code.
        assertGoods(goods.get(1).getAsJsonObject(), "0", 1.83, 3);
        assertEquals("TIRE_MILE", goods.get(1).getAsJsonObject().get("code").getAsString());
    }

    @Test
    public void theDriverOrdersATyreRescueForAMediumTruck() {
        Auth user = login("13700050201");
        truckApproved();
        Activity list = tyreRescue();
        // Outer tyre repair first, nearest first.
        until(() -> texts(list).contains("吴路"));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("北京市朝阳区北苑路100号", "京通轮胎服务中心", "距你1.91公里",
                "￥80.00", "路路通汽车救援", "距你6.37公里", "￥90.00")));
        // The list is ordered by distance, so the nearer worker shows above the farther one.
        assertTrue(shown.indexOf("李东") < shown.indexOf("吴路"));
        tap(list, "换备胎");
        until(() -> texts(list).contains("￥70.00"));
        tap(list, "李东");
        Activity detail = AppDriver.next(RescueDetailActivity_.class);
        until(() -> texts(detail).contains("补内胎"));
        assertTrue(texts(detail).containsAll(List.of("李东 | 京通轮胎服务中心", "￥60.00", "￥80.00", "￥70.00",
                "里程费￥3.00/公里")));
        click(detail, R.id.tv_sendOrder);
        // Sending with no tyre service chosen only shows a toast, and no order reaches the
        // backend.
        assertEquals("请选择轮胎服务", ShadowToast.getTextOfLatestToast());
        assertTrue(orders(user).isEmpty());

        // A medium truck: its prices; two inner tubes and the spare.
        click(detail, R.id.rl_zhong);
        // The medium-truck prices differ from the default ones, so waiting for ¥50.00 shows that
        // the switch has taken effect.
        until(() -> texts(detail).contains("￥50.00"));
        assertTrue(texts(detail).containsAll(List.of("￥70.00", "￥60.00")));
        tap(detail, "补内胎");
        tap(detail, "＋");
        tap(detail, "换备胎");
        // Two inner tubes at 50.00 plus the spare at 60.00 make 160.00; 1.91 km × 3.00 = 5.73 of
        // mileage, so the total is 165.73.
        until(() -> texts(detail).contains("￥165.73（含里程费￥5.73）"));
        click(detail, R.id.tv_sendOrder);
        Activity process = AppDriver.next(OrderProcessActivity_.class);
        assertTrue(detail.isFinishing());
        until(() -> texts(process).contains("￥165.73"));
        assertTrue(texts(process).containsAll(List.of("李东", "补内胎", "x2.00", "￥100.00", "换备胎", "￥60.00", "x1.91")));
        JsonObject order = orders(user).get(0);
        assertEquals(4, order.get("orderType").getAsInt());
        assertEquals("3007", order.getAsJsonObject("repair").get("id").getAsString());
        JsonArray goods = order.getAsJsonArray("goods");
        assertEquals(3, goods.size());
        assertGoods(goods.get(0).getAsJsonObject(), "702", 2, 50);
        assertGoods(goods.get(1).getAsJsonObject(), "708", 1, 60);
        // The mileage line comes last here as well, after the two chosen services.
        assertGoods(goods.get(2).getAsJsonObject(), "0", 1.91, 3);
    }

    /**
     * Counts and prices are compared as doubles within 0.001, because fractional distances such as
     * 1.83 are stored as counts.
     */
    private static void assertGoods(JsonObject goods, String id, double count, double price) {
        assertEquals(id, goods.get("id").getAsString());
        assertEquals(count, goods.get("count").getAsDouble(), 0.001);
        assertEquals(price, goods.get("price").getAsDouble(), 0.001);
    }
}
