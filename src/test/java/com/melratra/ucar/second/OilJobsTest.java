package com.melratra.ucar.second;

import static com.melratra.ucar.AppDriver.receiversAsOnAndroid14;
import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.started;
import static com.melratra.ucar.AppDriver.tap;
import static com.melratra.ucar.AppDriver.text;
import static com.melratra.ucar.AppDriver.toast;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.second.Second.DRIVER;
import static com.melratra.ucar.second.Second.PASSWORD;
import static com.melratra.ucar.second.Second.deliver;
import static com.melratra.ucar.second.Second.host;
import static com.melratra.ucar.second.Second.inCity;
import static com.melratra.ucar.second.Second.login;
import static com.melratra.ucar.second.Second.reviewedTruck;
import static com.melratra.ucar.second.Second.shown;
import static com.melratra.ucar.second.Second.socket;
import static com.melratra.ucar.second.Second.stop;
import static com.melratra.ucar.second.Second.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.OilBean;
import com.alipay.sdk.app.PayTask;
import com.melratra.ucar.service.SecketService;
import com.melratra.ucar.ui.home.HomeFragemnt;
import com.melratra.ucar.ui.home.OilActivity;
import com.melratra.ucar.ui.home.OilOrderCommunicateActivity;
import com.melratra.ucar.ui.persion.CarActivity;
import com.melratra.ucar.ui.persion.OrderActivity;
import com.melratra.ucar.util.UserMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/**
 * The fuel truck list of the home tab, the live order session with the truck
 * over the order socket (service.SecketService; SecondState plays the truck and the bank), the
 * rating of the paid order from the order centre; and the home tab's way back to an order under way.
 * The backend outlives each test: orders are told apart by their number.
 */
@RunWith(RobolectricTestRunner.class)
public class OilJobsTest {
    private ServiceController<SecketService> socket;

    @After
    public void close() {
        PayTask.answerPaidForTest(false);
        System.clearProperty("ucar.location");
        if (socket != null) {
            stop(socket);
        }
    }

    /** Taps the view of the dialog shown last (the pay dialog's buttons). */
    private static void inDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The driver's order made after the first `before` (the backend outlives each test). */
    private static long newOrder(int before) {
        until(() -> state().orders(DRIVER).size() > before);
        return state().orders(DRIVER).get(0).get("id").getAsLong();
    }

    private static int status(long orderId) {
        return state().view(orderId).get("status").getAsInt();
    }

    /** The home tab in Beijing, once the driver's reviewed truck is the current one (its list). */
    private static View homeWithTruck(UserMessage user) {
        inCity("北京市");
        View home = host(new HomeFragemnt()).getView();
        reviewedTruck(user, "京A12345");
        home.findViewById(R.id.add_car_info).performClick();
        shown(started(CarActivity.class));
        until(() -> !new UserMessage(app()).getCurrentTruck().isEmpty());
        return home;
    }

    @Test
    public void theHomeTabListsTheFuelTrucksNearby() {
        receiversAsOnAndroid14();
        View home = homeWithTruck(login(DRIVER, PASSWORD));
        home.findViewById(R.id.tv_home_oil).performClick();
        Activity list = shown(started(OilActivity.class));

        // The two trucks of Beijing, the nearer first; the one of Shanghai is out of reach.
        ListView rows = list.findViewById(R.id.lv_oil);
        until(() -> rows.getCount() == 2);
        View near = rows.getAdapter().getView(0, null, rows);
        View far = rows.getAdapter().getView(1, null, rows);
        assertEquals("张油", ((TextView) near.findViewById(R.id.tv_oil_adapter_truckmessage)).getText().toString());
        assertEquals("李加油", ((TextView) far.findViewById(R.id.tv_oil_adapter_truckmessage)).getText().toString());
        assertEquals("¥6.80元/L", ((TextView) far.findViewById(R.id.tv_oil_adapter_oilAndPrice)).getText().toString());
        far.performClick();
        Intent chat = started(OilOrderCommunicateActivity.class);
        assertEquals(1, chat.getIntExtra("tag", 0));
        OilBean.RowsBean truck = (OilBean.RowsBean) chat.getSerializableExtra("oilBean");
        assertEquals(302, truck.getId());
        assertEquals(3021, truck.getOilTruckId());

        // Its session opens with the truck's fuel; an order without litres is not sent.
        Activity session = open(chat);
        assertEquals("京A·Y3021", text(session, R.id.tv_oil_adapter_refueltime));
        click(session, R.id.btn_oc_sendorder);
        toast("加油数量不能为空！");
    }

    @Test
    public void aFuelTruckNotYetRatedIsListedToo() {
        login(DRIVER, PASSWORD);
        // Hangzhou's one truck (seed-second.json) has had no rating yet.
        inCity("杭州市", 30.2741, 120.1551);
        Activity list = shown(new Intent(app(), OilActivity.class));
        ListView rows = list.findViewById(R.id.lv_oil);
        until(() -> rows.getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("陈新油", ((TextView) row.findViewById(R.id.tv_oil_adapter_truckmessage)).getText().toString());
        assertEquals("0单", ((TextView) row.findViewById(R.id.tv_oil_adapter_alternative)).getText().toString());
    }

    @Test
    public void aFuelOrderGoesFromSentToPaidWithTheTruck() {
        login(DRIVER, PASSWORD);
        inCity("北京市");
        socket = socket();
        Activity list = shown(new Intent(app(), OilActivity.class));
        ListView rows = list.findViewById(R.id.lv_oil);
        until(() -> rows.getCount() == 2);
        rows.getAdapter().getView(0, null, rows).performClick();
        Activity chat = open(started(OilOrderCommunicateActivity.class));
        deliver(socket);

        // 200 litres at 6.85: the price follows the litres typed.
        ((EditText) chat.findViewById(R.id.edt_oc_OilL)).setText("200");
        assertEquals("1370.00", text(chat, R.id.edt_oc_Oil));
        int before = state().orders(DRIVER).size();
        click(chat, R.id.btn_oc_sendorder);
        deliver(socket);
        toast("发送成功!");
        long order = newOrder(before);
        assertEquals(0, status(order));

        // Asked whether to cancel, the driver keeps the order.
        click(chat, R.id.btn_order_exit);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertEquals(null, shadowOf(app()).peekNextStartedService());

        // The truck takes it; the driver asks it to come; it arrives and fills 180 litres.
        state().take(order);
        until(() -> !chat.findViewById(R.id.btn_order_exit).isEnabled());
        click(chat, R.id.btn_go_to);
        deliver(socket);
        until(() -> status(order) == 3);
        state().arrive(order);
        state().finish(order, new BigDecimal("180"));
        until(() -> "1233".equals(text(chat, R.id.tv_all_price)));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_pay).getVisibility());

        // WeChat is called up and its user cancels; Alipay answers unpaid.
        click(chat, R.id.btn_go_pay);
        inDialog(R.id.orderpay_weixin);
        deliver(socket);
        toast("正常调起支付");
        inDialog(R.id.orderpay_apily);
        deliver(socket);
        toast("支付失败");
        assertEquals(5, status(order));

        // Paid by Alipay once the bank says so: the order is paid and can be rated.
        PayTask.answerPaidForTest(true);
        inDialog(R.id.orderpay_apily);
        deliver(socket);
        toast("支付成功");
        state().markPaid(order);
        deliver(socket);
        until(() -> status(order) == 6);
        until(() -> chat.findViewById(R.id.ll_evaluate).getVisibility() == View.VISIBLE);
        assertFalse(chat.findViewById(R.id.btn_go_pay).isEnabled());
    }

    @Test
    public void aPaidFuelOrderIsRatedFromTheOrderCentre() {
        UserMessage user = login(DRIVER, PASSWORD);
        socket = socket();
        long order = paidOrder(user.getToken());
        JsonObject truck = state().view(order).getAsJsonObject("repair");
        Activity centre = shown(new Intent(app(), OrderActivity.class));
        tap(centre, "支付成功");
        Activity chat = open(started(OilOrderCommunicateActivity.class));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_evaluate).getVisibility());
        // The order's row carries what the screen shows: the litres filled and the total.
        JsonObject paid = state().view(order);
        assertEquals(paid.get("amount").getAsString(), text(chat, R.id.tv_all_price));
        assertTrue(text(chat, R.id.tv_action_info).endsWith(" " + paid.getAsJsonArray("orderInfoList")
                .get(0).getAsJsonObject().get("finalAmount").getAsString() + "升"));

        // No star chosen: nothing is sent.
        click(chat, R.id.btn_oil_commit);
        toast("请选择星级！");
        ((RatingBar) chat.findViewById(R.id.rat_oil_evaluate_star)).setRating(4);
        ((EditText) chat.findViewById(R.id.edt_oil_commit_evaluate)).setText("来得快");
        click(chat, R.id.btn_oil_commit);
        toast("评价提交成功!");
        until(chat::isFinishing);
        JsonObject rated = state().view(order);
        assertEquals(8, rated.get("status").getAsInt());
        assertEquals("来得快", rated.getAsJsonObject("orderBack").get("content").getAsString());
        // The truck's ratings take in the 4 stars.
        assertEquals(truck.get("orderBackScore").getAsInt() + 4, rated.getAsJsonObject("repair").get("orderBackScore").getAsInt());
        assertEquals(truck.get("orderBackTimes").getAsInt() + 1, rated.getAsJsonObject("repair").get("orderBackTimes").getAsInt());

        // Opened again, the rated order shows its rating, which can't be given twice.
        tap(shown(new Intent(app(), OrderActivity.class)), "已评价");
        Activity again = open(started(OilOrderCommunicateActivity.class));
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.rat_oil_evaluate_star)).getRating(), 0);
        assertEquals("来得快", text(again, R.id.edt_oil_commit_evaluate));
        assertFalse(again.findViewById(R.id.btn_oil_commit).isEnabled());
    }

    @Test
    public void theHomeTabReopensTheFuelOrderUnderWayUntilItIsCancelled() {
        UserMessage user = login(DRIVER, PASSWORD);
        View home = homeWithTruck(user);
        socket = socket();
        int before = state().orders(DRIVER).size();
        send(user.getToken(), "{\"destination\":\"/order/create\",\"orderType\":1,\"repairId\":302,"
                + "\"orderInfo\":[{\"goodsId\":32,\"finalAmount\":\"80\"}]}");
        long order = newOrder(before);
        // The socket's subscription keeps the order under way: fuel reopens its session.
        until(() -> app().getSharedPreferences("order", Context.MODE_PRIVATE).getInt("size", 0) == 1);
        home.findViewById(R.id.tv_home_oil).performClick();
        Intent reopened = started(OilOrderCommunicateActivity.class);
        assertEquals(2, reopened.getIntExtra("tag", 0));
        Activity chat = open(reopened);
        assertEquals("80", text(chat, R.id.edt_oc_OilL));

        click(chat, R.id.btn_order_exit);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        deliver(socket);
        until(chat::isFinishing);
        assertEquals(9, status(order));
        home.findViewById(R.id.tv_home_oil).performClick();
        started(OilActivity.class);
    }

    /** The frame, sent on the order socket as the order screens send it. */
    private void send(String token, String frame) {
        String json = frame.substring(0, frame.length() - 1) + ",\"token\":\"" + token + "\"}";
        socket.withIntent(new Intent().putExtra("json", json)).startCommand(0, 1);
    }

    /** 150 litres ordered from the nearest truck over the socket, filled, and paid by Alipay. */
    private long paidOrder(String token) {
        int before = state().orders(DRIVER).size();
        send(token, "{\"destination\":\"/order/create\",\"orderType\":1,\"repairId\":301,"
                + "\"orderInfo\":[{\"goodsId\":31,\"finalAmount\":\"150\"}]}");
        long order = newOrder(before);
        state().take(order);
        send(token, "{\"destination\":\"/order/process\",\"id\":" + order + ",\"status\":3}");
        until(() -> status(order) == 3);
        state().arrive(order);
        state().finish(order, null);
        send(token, "{\"destination\":\"/order/pay/create\",\"id\":" + order + ",\"payType\":2}");
        until(() -> AppDriver.backend().log().stream().anyMatch(line -> line.contains(" of order SO" + order + ":")));
        state().markPaid(order);
        send(token, "{\"destination\":\"/order/process\",\"id\":" + order + ",\"status\":6}");
        until(() -> status(order) == 6);
        return order;
    }
}
