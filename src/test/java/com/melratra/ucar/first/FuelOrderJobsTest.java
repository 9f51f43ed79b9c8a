/*
 * Drives the fuel-order screens under Robolectric and checks each step against the backend's
 * records. Helpers build a fresh driver, a device fix and the fuel tab, fire one poll of the open
 * orders, and produce an order at the stage a test needs: placed, filled or paid. Taps, typing and
 * waits go through AppDriver. Legacy's call and state() set up orders on the server and read back
 * their status and payments. A test that sets a location file or makes PayTask answer paid undoes
 * it afterwards, in the @After method or a finally block.
 */
package com.melratra.ucar.first;

import static com.melratra.ucar.AppDriver.receiversAsOnAndroid14;
import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.dialog;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.started;
import static com.melratra.ucar.AppDriver.text;
import static com.melratra.ucar.AppDriver.toast;
import static com.melratra.ucar.AppDriver.type;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.first.Legacy.PASSWORD;
import static com.melratra.ucar.first.Legacy.call;
import static com.melratra.ucar.first.Legacy.login;
import static com.melratra.ucar.first.Legacy.register;
import static com.melratra.ucar.first.Legacy.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.alipay.sdk.app.PayTask;
import com.melratra.ucar.activity.RefuelActivity;
import com.melratra.ucar.activity.RefuelEvaluteActivity;
import com.melratra.ucar.activity.RefuelResponseDetailActivity;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.BaseResponse;
import com.melratra.ucar.bean.EvaluateBean;
import com.melratra.ucar.bean.GradeInfo;
import com.melratra.ucar.bean.PageData;
import com.melratra.ucar.bean.QueryOrderIdResponse;
import com.valnovio.wepayplatform.PayMentActivity;
import com.melratra.ucar.fragment.RefuelFragment;
import com.melratra.ucar.service.PollingService;
import com.melratra.ucar.ui.MainActivity_;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Ordering fuel to the truck, paying it, cancelling it, rating the delivery and its details: the
 * first version's fuel tab and screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FuelOrderJobsTest {
    /** The fuel technician of the seed. */
    private static final long FUELLER = 303;

    /**
     * Runs after every test, so a location file set by located() is not read by a later test's
     * location request.
     */
    @After
    public void noLocationLeft() {
        System.clearProperty("ucar.location");
    }

    /**
     * A new driver (its phone ends in the job's number) with a truck bound, logged in: each test
     * has its own, as a driver has one open fuel order at a time.
     */
    static String driver(int job) throws JSONException {
        // %02d keeps the phone eleven digits for jobs up to 99: job 19 gives 13912190019.
        String phone = String.format("139121900%02d", job);
        register(phone);
        // The phone's last two digits finish the VIN: for job 19, substring(9) is 19, giving the
        // seventeen-character LFWSRXRJ8G1F00019 and the plate 京F119, different for each job.
        JSONObject truck = new JSONObject().put("truckVin", "LFWSRXRJ8G1F000" + phone.substring(9)).put("truckNumber", "京F1" + job)
                .put("carId", 1).put("axleId", 11).put("brakeId", 21).put("engineId", 31).put("transId", 41).put("dbridgeId", 51);
        // A nonzero code fails the test here rather than later, on a screen that needs the truck.
        assertEquals(0, call("truck/v1_0_0/user/bind", truck, BaseResponse.class).getCode());
        login(phone, PASSWORD);
        return phone;
    }

    /** The device placed and located as the app's start locates it. */
    private static void located() {
        try {
            // Holds the coordinates, address and city the app reads as its fix once ucar.location
            // points at this file.
            File file = File.createTempFile("location", ".properties");
            Files.write(file.toPath(), ("latitude=39.95\nlongitude=116.40\nradius=30\naddrStr=中国北京市西城区德胜门外大街1号"
                    + "\ncity=北京市\ncityCode=131\n").getBytes(StandardCharsets.UTF_8));
            System.setProperty("ucar.location", file.getPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Zeroing the latitude first makes the wait below end only on the new fix; a value left by
        // an earlier test would pass it at once.
        AppApplication.Latitude = 0;
        AppApplication.Location();
        until(() -> AppApplication.Latitude != 0);
    }

    /** The fuel tab, in a FragmentActivity of Android's own, once it shows today's price. */
    private static Activity fuelTab() {
        // setup() takes the host through create, start and resume, and commitNow attaches the
        // fragment at once, so its views exist when the wait starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RefuelFragment()).commitNow();
        // The price text appears only once the tab's price request has answered, and totals
        // asserted later use this 6.95 per litre.
        until(() -> text(host, R.id.refuel_new_oilprice).equals("咑咑加油价格6.95元/L"));
        return host;
    }

    /** The poll's alarm goes off: the polling service asks for the open orders. */
    private static void poll() {
        AlarmManager alarms = app().getSystemService(AlarmManager.class);
        // The alarm is not fired: its PendingIntent's saved intent is used to build
        // PollingService, which is then given one start command.
        PendingIntent operation = shadowOf(alarms).getNextScheduledAlarm().operation;
        Robolectric.buildService(PollingService.class, shadowOf(operation).getSavedIntent()).create().startCommand(0, 1);
    }

    /** The driver's fuel order of 100 litres, as the fuel tab sends it. */
    static long order(String phone) throws JSONException {
        // 100 litres at 6.95 is the 695.00 total sent with it.
        JSONObject order = new JSONObject().put("driverLat", 39.95).put("driverLng", 116.40)
                .put("driverLocation", "北京市西城区德胜门外大街1号").put("totalPrice", "695.00").put("volume", "100");
        assertEquals(0, call("order/oil/v1_1_0/buy", order, BaseResponse.class).getCode());
        // The last id in the driver's list is returned as the order just placed.
        List<Long> orders = state().orders(phone);
        return orders.get(orders.size() - 1);
    }

    /** The driver's fuel order, taken and filled: to be paid. */
    static long filledOrder(String phone) throws JSONException {
        long id = order(phone);
        // Taken by FUELLER and then completed on the server, the order reaches the stage where the
        // fuel screen offers payment.
        state().take(id, FUELLER);
        state().complete(id);
        return id;
    }

    /** The driver's fuel order, filled and paid (by Alipay, as the pay panel asks it): to be rated. */
    static long paidOrder(String phone) throws JSONException {
        long id = filledOrder(phone);
        // The Alipay request needs the order number, which only the order's detail gives.
        PageData order = call("order/v1_1_0/detail?orderId=" + id, null, QueryOrderIdResponse.class).getData();
        JSONObject alipay = new JSONObject().put("out_trade_no", order.getOilOrderInfo().getOrderNumber());
        assertEquals(0, call("alipay/v1_0_0/create", alipay, BaseResponse.class).getCode());
        // The order is then marked paid on the server, which is the state the rating screen needs.
        state().markPaid(id);
        return id;
    }

    /** The fuel screen, as the order list resumes it (no extras: it polls), with the pay panel. */
    private static Activity payPanel() {
        Activity refuel = open(new Intent(app(), RefuelActivity.class));
        // The confirm panel becomes visible only after the screen has loaded the filled order.
        until(() -> refuel.findViewById(R.id.rl_refuel_sureOrder).getVisibility() == View.VISIBLE);
        return refuel;
    }

    /** Waits, the app held still, until the backend has this many payments of the order. */
    private static void payments(long id, int count) throws InterruptedException {
        // Checks every 20 ms for at most 20 seconds. The assertion fails the test once the
        // deadline passes with fewer than count payments of this order. Other orders' payments are
        // ignored.
        long end = System.currentTimeMillis() + 20_000;
        while (state().payments().stream().filter(p -> p.get("orderId").getAsLong() == id).count() < count) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void fuelIsOrderedToTheTruckAndATechnicianTakesIt() throws JSONException {
        receiversAsOnAndroid14();
        String phone = driver(19);
        located();
        Activity tab = fuelTab();
        assertEquals("北京市西城区德胜门外大街1号", text(tab, R.id.refuel_user_address));
        // With no amount typed, sending is refused by a toast before any request.
        click(tab, R.id.add_oil);
        click(tab, R.id.refuel_send_order);
        toast("请输入加油量");
        // A lone point is no amount yet: the total stays as it was.
        String none = text(tab, R.id.refuel_all_price);
        type(tab, R.id.refuel_oil_number, ".");
        assertEquals(none, text(tab, R.id.refuel_all_price));
        // 7.5 litres at 6.95 is 52.125 yuan, which the tab shows as 52.12.
        type(tab, R.id.refuel_oil_number, "7.5");
        assertEquals("52.12", text(tab, R.id.refuel_all_price));
        click(tab, R.id.refuel_send_order);
        toast("订单发送成功！");
        // started() gives the intent the tab launched, and open() builds the waiting screen from
        // it.
        Activity waiting = open(started(RefuelActivity.class));
        until(() -> waiting.findViewById(R.id.lly_refuel_waitOrder).getVisibility() == View.VISIBLE);
        // Index 0 is this order, because the driver is new to this test.
        long id = state().orders(phone).get(0);
        assertEquals("CREATE", state().orderStatus(id));

        // The screen learns of the take only from the next poll, so the accepted panel appears
        // after poll().
        state().take(id, FUELLER);
        poll();
        until(() -> waiting.findViewById(R.id.lly_refuel_getOrder).getVisibility() == View.VISIBLE);
        assertEquals("吴师傅已接受订单", text(waiting, R.id.tv_refuel_content));
    }

    @Test
    public void aFilledOrderIsPaidAfterWeChatAndAlipayWereLeft() throws Exception {
        long id = filledOrder(driver(20));
        Activity refuel = payPanel();
        assertEquals("实际加油量100L", text(refuel, R.id.tv_refuel_realFuelCharge));
        assertEquals("695.00", text(refuel, R.id.tv_refuel_totalFee));
        assertEquals("40.00", text(refuel, R.id.tv_refuel_save));
        click(refuel, R.id.btn_refuel_sureOrder);
        // dialog() is the pay panel the confirm button opened. Its three buttons are tried in turn
        // below.
        Dialog pay = dialog();
        // WeChat takes the payment and its user leaves it: no answer comes back.
        pay.findViewById(R.id.orderpay_weixin).performClick();
        // WeChat gives the screen no result, so the test waits for the first payment on the server
        // instead.
        payments(id, 1);
        // With PayTask at its default answer, Alipay fails: the failure toast shows and the fuel
        // screen stays open.
        pay.findViewById(R.id.orderpay_apily).performClick();
        toast("支付失败");
        assertFalse(refuel.isFinishing());
        // The bank card: wepay's payment screen opens for the order's 695.00 yuan (in fen).
        pay.findViewById(R.id.orderpay_bank).performClick();
        // 695.00 yuan times 100 is 69500 fen.
        assertEquals("69500", started(PayMentActivity.class).getStringExtra("totalAmount"));

        // From here Alipay answers paid. The finally block restores the default even when an
        // assertion fails, so later tests see the failure answer again.
        PayTask.answerPaidForTest(true);
        try {
            pay.findViewById(R.id.orderpay_apily).performClick();
            // Four payments: WeChat, the failed Alipay, the bank card and this Alipay, in the
            // order the last assertion lists them.
            payments(id, 4);
            state().markPaid(id);
            // The rating screen is checked only after the order is marked paid on the server, and
            // it receives the same order id.
            Intent rate = started(RefuelEvaluteActivity.class);
            assertEquals(id, rate.getLongExtra("orderId", 0));
        } finally {
            PayTask.answerPaidForTest(false);
        }
        assertTrue(refuel.isFinishing());
        // The bank card's click recorded the third payment, on the ZLINE channel.
        assertEquals("[WXPAY, ALIPAY, ZLINE, ALIPAY]", state().payments().stream().filter(p -> p.get("orderId").getAsLong() == id)
                .map(p -> p.get("channel").getAsString()).collect(Collectors.toList()).toString());
    }

    @Test
    public void anOrderIsCancelledWhileItWaitsButNotOnceFilled() throws JSONException {
        String phone = driver(21);
        long first = order(phone);
        Activity waiting = open(new Intent(app(), RefuelActivity.class));
        until(() -> waiting.findViewById(R.id.lly_refuel_waitOrder).getVisibility() == View.VISIBLE);
        ((BaseActivity) waiting).getNext().performClick();
        assertEquals("你确定要取消订单吗？", ((TextView) dialog().findViewById(R.id.title_content)).getText().toString());
        // Confirming cancels the order: the toast, the return to MainActivity_ and the server
        // status CANCEL all follow.
        dialog().findViewById(R.id.title_ok).performClick();
        toast("订单已取消");
        started(MainActivity_.class);
        assertTrue(waiting.isFinishing());
        assertEquals("CANCEL", state().orderStatus(first));

        // The next order is filled before the driver's cancel reaches the server.
        long second = order(phone);
        // Opened before the order is filled, the screen still shows it waiting, so the cancel
        // button is offered.
        Activity again = open(new Intent(app(), RefuelActivity.class));
        until(() -> again.findViewById(R.id.lly_refuel_waitOrder).getVisibility() == View.VISIBLE);
        // Taking and completing after the screen opened makes the cancel reach a filled order: the
        // server refuses, the screen stays open and the status stays CONFIRM.
        state().take(second, FUELLER);
        state().complete(second);
        ((BaseActivity) again).getNext().performClick();
        dialog().findViewById(R.id.title_ok).performClick();
        toast("服务已完成，订单不能取消");
        assertFalse(again.isFinishing());
        assertEquals("CONFIRM", state().orderStatus(second));
    }

    @Test
    public void aPaidDeliveryIsRatedWithTwoMarks() throws JSONException {
        long id = paidOrder(driver(22));
        Intent intent = new Intent(app(), RefuelEvaluteActivity.class).putExtra("orderId", id);
        Activity rate = open(intent);
        ListView marks = rate.findViewById(R.id.refuel_evaluateList);
        // Three children means the server's marks have filled the list.
        until(() -> marks.getChildCount() == 3);
        assertEquals("吴师傅", text(rate, R.id.refuel_evalute_name));
        assertEquals("接收您的[上门加油]订单", text(rate, R.id.refuel_evalute_tyep));
        // Without stars, submitting is refused by a toast.
        click(rate, R.id.refuel_submitEvaluate);
        toast("请选择星级！");
        ((RatingBar) rate.findViewById(R.id.refuel_Evaluate_stars)).setRating(4);
        assertEquals("满意", text(rate, R.id.tv_evalute_describe));
        // All marks come ticked: the driver unticks the one not earned.
        for (int i = 0; i < marks.getChildCount(); i++) {
            CheckBox mark = (CheckBox) marks.getChildAt(i);
            assertTrue(mark.isChecked());
            if (mark.getText().toString().equals("服务热情")) {
                mark.performClick();
            }
        }
        type(rate, R.id.refuel_Evaluate_Content, "送油很快");
        click(rate, R.id.refuel_submitEvaluate);
        toast("评价提交成功");
        started(MainActivity_.class);
        assertEquals("GRADE", state().orderStatus(id));
        GradeInfo grade = call("order/v1_1_0/detail?orderId=" + id, null, QueryOrderIdResponse.class).getData().getGradeInfo();
        // getGradeRank is compared as a floating value with zero tolerance.
        assertEquals(4, grade.getGradeRank(), 0);
        assertEquals("送油很快", grade.getGradeContent());
        assertEquals("[SATISFIED, SATISFIED, UNSATISFIED]", grade.getMarkItems().stream().map(EvaluateBean::getMarkStatus)
                .collect(Collectors.toList()).toString());
    }

    @Test
    public void theOrderDetailsShowTheTechnicianAndThenTheFuelFilled() throws JSONException {
        String phone = driver(23);
        long id = order(phone);
        // Taken but not yet filled, the screen shows the accepted panel, and tapping it starts the
        // details screen.
        state().take(id, FUELLER);
        Activity waiting = open(new Intent(app(), RefuelActivity.class));
        until(() -> waiting.findViewById(R.id.lly_refuel_getOrder).getVisibility() == View.VISIBLE);
        click(waiting, R.id.lly_refuel_getOrder);
        Intent intent = started(RefuelResponseDetailActivity.class);
        // The same intent is opened twice: first while the order is taken, then after completion.
        Activity detail = open(intent);
        until(() -> text(detail, R.id.de_refuel_getOrder_Type).equals("吴师傅-上门加油"));
        // startsWith is used because the star text continues after the 4.7 rating.
        assertTrue(text(detail, R.id.de_refuel_starLevel).startsWith("星级:4.7  "));
        assertEquals("0号柴油", text(detail, R.id.de_refuel_FuelType));
        assertTrue(text(detail, R.id.de_refuel_no).startsWith("订单号:OI"));

        // After completion, a second screen from the same intent shows the litres filled and the
        // total with its saving.
        state().complete(id);
        Activity filled = open(intent);
        until(() -> text(filled, R.id.de_refuel_realFuelCharge).equals("实际加油量100L"));
        assertEquals("合计费用 695.00元 (朕又省了40.00元)", text(filled, R.id.de_refuel_totalFee));
    }

    @Test
    public void beforeTheDeviceHasAFixNoFuelIsOrdered() {
        // Legacy's seed driver may already have orders, so the count before is compared instead of
        // expecting none.
        login(Legacy.DRIVER, PASSWORD);
        // Both coordinates at zero make the tab treat the device as having no fix.
        AppApplication.Latitude = 0;
        AppApplication.Longitude = 0;
        int before = state().orders(Legacy.DRIVER).size();
        Activity tab = fuelTab();
        click(tab, R.id.add_oil);
        type(tab, R.id.refuel_oil_number, "100");
        click(tab, R.id.refuel_send_order);
        toast("定位失败,请稍后...");
        // An unchanged count shows that no order reached the server.
        assertEquals(before, state().orders(Legacy.DRIVER).size());
    }
}
