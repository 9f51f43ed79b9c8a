package com.melratra.ucar.business;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.page;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.business.ui.PayMileActivity_;
import com.melratra.ucar.business.ui.sos.MapActivity_;
import com.melratra.ucar.business.ui.sos.SosActivity_;
import com.melratra.ucar.personal.model.TruckModel_;
import com.melratra.ucar.personal.ui.truck.ImprovedListActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.Prompt;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Calling road rescue and following the mechanic on the map, and cancelling a
 * rescue the mechanic set out for, paying his mileage, from the main screen against the backend
 * stand-in (its provider hooks take the order and move the mechanic), with the app's position
 * cached near the seed's repair shops.
 */
@RunWith(RobolectricTestRunner.class)
public class RescueJobsTest {

    @Before
    public void loggedOutNearTheShops() {
        // Each test starts logged out, so no earlier driver's auth is reused.
        AuthManager.cacheAuth(null);
        // Payment answers default to not paid; a test has to opt in to a paid answer.
        PayTask.answerPaidForTest(false);
        // The position as the app keeps it once located, with its area code looked up.
        System.clearProperty("ucar.location");
        MyAddress address = new MyAddress(40.0150, 116.4250, "北京市朝阳区北苑路100号");
        address.setAdCode(110105);
        AddressCache.setAddress(address);
    }

    @After
    public void alipayCancelsAndNoSpinnerStays() {
        // A paid answer set by a test is reset, so it cannot reach the next test.
        PayTask.answerPaidForTest(false);
        // The app's one loading dialog outlives a test otherwise, and the next cannot close it.
        Prompt.getInstance().closeLoading();
    }

    /** The SOS screen: nothing in the tree starts it but a re-sent rescue. */
    private static Activity sos() {
        return AppDriver.open(SosActivity_.intent(app()).get());
    }

    /** Logs the phone in with a truck that passed its review (the truck jobs are tested elsewhere). */
    private static Auth driverWithTruck(String phone) {
        login(phone);
        TruckInfo truck = TruckModel_.getInstance_(app()).add(null, "licence.jpg", "driver.jpg").blockingFirst().getData();
        // Only the phone's last four digits go into the plate, e.g. "13700070101" gives "京A70101".
        // The VIN is the same for every driver.
        backend().state().personal.approveTruck(truck.getId(), "京A7" + phone.substring(7), "解放", "J6P", "重型半挂牵引车", "LFWSRXRJ0A1000001");
        // Logging in again picks up the approved truck as the current one.
        return login(phone);
    }

    /** Waits until the screen shows all the texts; fails with what it shows. */
    private static void shows(Activity screen, String... shown) {
        try {
            until(() -> texts(screen).containsAll(List.of(shown)));
        } catch (AssertionError e) {
            // This rethrows with what the screen did show, keeping the timeout as the cause.
            throw new AssertionError(List.of(shown) + " not in " + texts(screen), e);
        }
    }

    /** How many payments of the order the backend has created so far. */
    private static int payments(String orderCode) {
        int count = 0;
        for (String line : backend().log()) {
            // The trailing comma keeps one order code from matching a longer code that starts with
            // it.
            if (line.startsWith("payment created: order " + orderCode + ",")) {
                count++;
            }
        }
        return count;
    }


    private static JsonObject lastOrder(Auth user) {
        List<JsonObject> orders = backend().state().business().orders();
        // The scan runs backwards, so the driver's newest order wins.
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).get("userId").getAsString().equals(user.getId())) {
                return orders.get(i);
            }
        }
        throw new AssertionError("no order of " + user.getPhone());
    }

    @Test
    public void anSosCallIsTakenByTheNearestMechanicWhoShowsOnTheMap() {
        Auth auth = driverWithTruck("13700070101");
        AppDriver.mainScreen();
        Activity sos = sos();
        shows(sos, "发动机故障", "变速箱故障", "制动故障", "电路故障", "补胎", "换备胎");
        View send = sos.findViewById(R.id.tv_btn);
        // The send button stays hidden until a fault is chosen.
        assertEquals(View.GONE, send.getVisibility());
        // The engine's help needs the truck's engine: the app asks to complete the truck first.
        AppDriver.tap(sos, "发动机故障");
        Activity improve = AppDriver.next(ImprovedListActivity_.class);
        assertEquals(1, improve.getIntent().getIntExtra("blockType", 0));
        // Tapping the engine fault selects nothing; it only opens the truck's details.
        assertEquals(View.GONE, send.getVisibility());

        AppDriver.tap(sos, "制动故障");
        AppDriver.tap(sos, "电路故障");
        assertEquals(View.VISIBLE, send.getVisibility());
        click(sos, R.id.tv_btn);
        Activity map = AppDriver.next(MapActivity_.class);
        assertTrue(sos.isFinishing());
        shows(map, "您当前地理位置：北京市朝阳区北苑路100号", "取消求救");
        JsonObject order = lastOrder(auth);
        assertEquals(17, order.get("orderType").getAsInt());
        assertEquals(2, order.get("placeOrderType").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(auth.getCurrentTruck().getPlateNumber(), order.get("plateNumber").getAsString());
        // One item for each fault chosen.
        assertEquals(2, order.getAsJsonArray("goods").size());

        backend().state().business().takeOrder(order.get("id").getAsString());
        // The nearest mechanic now (tests move them), with his shop and its mileage fee.
        JsonObject repair = lastOrder(auth).getAsJsonObject("repair");
        shows(map, repair.get("realname").getAsString() + " " + repair.get("orgName").getAsString(),
                String.format("里程费：￥%.2f/km", repair.getAsJsonObject("org").get("mileFee").getAsDouble()), "转向制动、电气");
        assertEquals(View.INVISIBLE, map.findViewById(R.id.tv_cancel).getVisibility());

        // He has not set off yet: cancelling costs nothing but one of the day's cancels.
        click(map, R.id.tv_repair_cancel);
        // A free cancel still shows the day's remaining cancels, here 3.
        shows(map, "确定取消救援？", "你今天还有3次取消机会");
        AppDriver.dialog().findViewById(com.melratra.ucar.utils.R.id.tv_left).performClick();
        until(map::isFinishing);
        // The left button cancels the rescue: status 9.
        assertEquals(9, lastOrder(auth).get("status").getAsInt());
    }

    @Test
    public void cancellingARescueTheMechanicSetOutForChargesHisMileage() {
        Auth auth = driverWithTruck("13700070102");
        MyAddress address = AddressCache.getAddress();
        // A rescue as the SOS screen sends it (tested above), taken by the nearest mechanic.
        CreateOrderReq req = new CreateOrderReq();
        req.setAreaId(address.getAdCode());
        req.setLat(address.getLatitude());
        req.setLng(address.getLongitude());
        req.setOrderAddress(address.getAddrStr());
        req.setOrderType(17);
        req.setPlateNumber(auth.getCurrentTruck().getPlateNumber());
        GoodsBean brakes = new GoodsBean();
        brakes.setId("903");
        brakes.setName("制动故障");
        brakes.setGoodsOrderType(8);
        req.setGoods(List.of(brakes));
        String id = OrderModel_.getInstance_(app()).orderRescue(req).blockingFirst().getData().getId();
        backend().state().business().takeOrder(id);
        String code = lastOrder(auth).get("orderCode").getAsString();
        JsonObject repair = lastOrder(auth).getAsJsonObject("repair");
        String worker = repair.get("id").getAsString();
        JsonObject taken = repair.getAsJsonObject("userWorkerPosition");
        double lat = taken.get("lat").getAsDouble();
        double lng = taken.get("lng").getAsDouble();
        double fee = repair.getAsJsonObject("org").get("mileFee").getAsDouble();
        // Two kilometres at the shop's fee per km, formatted to two decimals: a fee of 5.00 gives
        // "10.00".
        String due = String.format("%.2f", 2.0 * fee);

        Activity main = AppDriver.mainScreen();
        click(main, com.melratra.ucar.R.id.rb_order);
        AppDriver.tap(main, "订单编号：" + code);
        Activity map = AppDriver.next(MapActivity_.class);
        shows(map, repair.get("realname").getAsString() + " " + repair.get("orgName").getAsString());
        // Before he moves, cancelling is free: the driver thinks again.
        click(map, R.id.tv_repair_cancel);
        shows(map, "确定取消救援？", "你今天还有3次取消机会");
        AppDriver.dialog().findViewById(com.melratra.ucar.utils.R.id.tv_right).performClick();
        // The right button keeps the order at status 3.
        assertEquals(3, lastOrder(auth).get("status").getAsInt());

        // He drives 2 km north.
        backend().state().business().moveWorker(worker, lat + 0.018, lng, "北京市朝阳区北苑东路1号");
        // The cancel button is clickable again only after the position update is taken up.
        until(() -> map.findViewById(R.id.tv_repair_cancel).isClickable());
        click(map, R.id.tv_repair_cancel);
        shows(map, "技工已经出发2.0公里，此时取消需要您支付2.0公里的里程费，共" + due + "元。你今天还有3次取消机会。");
        AppDriver.dialog().findViewById(com.melratra.ucar.utils.R.id.tv_left).performClick();
        Activity pay = AppDriver.next(PayMileActivity_.class);
        assertTrue(map.isFinishing());
        shows(pay, "2.0公里", String.format("%.2f元", fee), due + "元", "确认支付" + due + "元");
        // A cancel that owes mileage leaves the order at 13 until paid.
        assertEquals(13, lastOrder(auth).get("status").getAsInt());

        // Asking someone else to pay needs their phone.
        click(pay, R.id.tv_pay_more);
        click(pay, R.id.ll_pay_helppay);
        click(pay, R.id.tv_pay);
        assertEquals("请输入代付人的手机号", ShadowToast.getTextOfLatestToast());
        // The missing phone stops the payment before the backend creates one.
        assertEquals(0, payments(code));

        click(pay, R.id.ll_pay_al);
        // The answer is set before the tap so the pay call sees a paid result.
        PayTask.answerPaidForTest(true);
        until(() -> pay.findViewById(R.id.tv_pay).isClickable());
        click(pay, R.id.tv_pay);
        until(() -> payments(code) == 1);
        backend().state().business().markPaid(id);
        assertTrue(page("paySucess").endsWith("paySucess?orderCode=" + code + "&payAmount=" + due));
        assertTrue(pay.isFinishing());
        // Once paid, the order ends as cancelled (9).
        assertEquals(9, lastOrder(auth).get("status").getAsInt());
        // The mechanic is moved back to where he took the order, so later tests find him at his
        // seeded position.
        backend().state().business().moveWorker(worker, lat, lng, taken.get("address").getAsString());
    }
}
