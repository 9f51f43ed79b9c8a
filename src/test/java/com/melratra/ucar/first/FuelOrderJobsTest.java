package com.melratra.ucar.first;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.first.Legacy.PASSWORD;
import static com.melratra.ucar.first.Legacy.login;
import static com.melratra.ucar.first.Legacy.register;
import static com.melratra.ucar.first.Legacy.started;
import static com.melratra.ucar.first.Legacy.state;
import static com.melratra.ucar.first.Legacy.text;
import static com.melratra.ucar.first.Legacy.toast;
import static com.melratra.ucar.first.Legacy.type;
import static com.melratra.ucar.AppDriver.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.alipay.sdk.app.PayTask;
import com.melratra.ucar.activity.RefuelActivity;
import com.melratra.ucar.activity.RefuelEvaluteActivity;
import com.melratra.ucar.bean.BaseResponse;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.fragment.RefuelFragment;
import com.melratra.ucar.service.PollingService;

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
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/**
 * G1-19 (order fuel to the truck), G1-20 (pay it), G1-21 (cancel it), G1-22 (rate the delivery)
 * and G1-23 (its details): the first version's fuel tab and screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FuelOrderJobsTest {
    /** The fuel technician of the seed. */
    private static final long FUELLER = 303;

    @After
    public void noLocationLeft() {
        System.clearProperty("ucar.location");
    }

    /**
     * A new driver (its phone ends in the job's number) with a truck bound, logged in: each test
     * has its own, as a driver has one open fuel order at a time.
     */
    static String driver(int job) throws JSONException {
        String phone = String.format("139121900%02d", job);
        register(phone);
        JSONObject truck = new JSONObject().put("truckVin", "LFWSRXRJ8G1F000" + phone.substring(9)).put("truckNumber", "京F1" + job)
                .put("carId", 1).put("axleId", 11).put("brakeId", 21).put("engineId", 31).put("transId", 41).put("dbridgeId", 51);
        assertEquals(0, call("truck/v1_0_0/user/bind", truck, BaseResponse.class).getCode());
        login(phone, PASSWORD);
        return phone;
    }

    /** The device placed and located as the app's start locates it. */
    private static void located() {
        try {
            File file = File.createTempFile("location", ".properties");
            Files.write(file.toPath(), ("latitude=39.95\nlongitude=116.40\nradius=30\naddrStr=中国北京市西城区德胜门外大街1号"
                    + "\ncity=北京市\ncityCode=131\n").getBytes(StandardCharsets.UTF_8));
            System.setProperty("ucar.location", file.getPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        AppApplication.Latitude = 0;
        AppApplication.Location();
        until(() -> AppApplication.Latitude != 0);
    }

    /** The fuel tab, in a FragmentActivity of Android's own, once it shows today's price. */
    private static Activity fuelTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RefuelFragment()).commitNow();
        until(() -> text(host, R.id.refuel_new_oilprice).equals("咑咑加油价格6.95元/L"));
        return host;
    }

    /** The poll's alarm goes off: the polling service asks for the open orders. */
    private static void poll() {
        AlarmManager alarms = app().getSystemService(AlarmManager.class);
        PendingIntent operation = shadowOf(alarms).getNextScheduledAlarm().operation;
        Robolectric.buildService(PollingService.class, shadowOf(operation).getSavedIntent()).create().startCommand(0, 1);
    }

    /** A call of the first version's server as the logged-in driver (JSON body: a POST). */
    static <T> T call(String path, JSONObject body, Class<T> type) {
        AtomicReference<T> answer = new AtomicReference<>();
        NetRequest request = NetRequest.newRequest(Legacy.SERVER + path).addHeader("token", new UserMessage(app()).getToken());
        RequestListener<T> listener = new RequestListener<T>() {
            @Override
            public void requestSuccess(T result) {
                answer.set(result);
            }
        };
        if (body == null) {
            request.get(app(), type, listener);
        } else {
            request.json(body).post(app(), type, listener);
        }
        until(() -> answer.get() != null);
        return answer.get();
    }

    /** The driver's fuel order of 100 litres (as the fuel tab sends it), filled: to be paid. */
    static long filledOrder(String phone) throws JSONException {
        JSONObject order = new JSONObject().put("driverLat", 39.95).put("driverLng", 116.40)
                .put("driverLocation", "北京市西城区德胜门外大街1号").put("totalPrice", "695.00").put("volume", "100");
        assertEquals(0, call("order/oil/v1_1_0/buy", order, BaseResponse.class).getCode());
        List<Long> orders = state().orders(phone);
        long id = orders.get(orders.size() - 1);
        state().take(id, FUELLER);
        state().complete(id);
        return id;
    }

    /** The fuel screen, as the order list resumes it (no extras: it polls), with the pay panel. */
    private static Activity payPanel() {
        Activity refuel = open(new Intent(app(), RefuelActivity.class));
        until(() -> refuel.findViewById(R.id.rl_refuel_sureOrder).getVisibility() == View.VISIBLE);
        return refuel;
    }

    /** Waits, the app held still, until the backend has this many payments of the order. */
    private static void payments(long id, int count) {
        long end = System.currentTimeMillis() + 20_000;
        while (state().payments().stream().filter(p -> p.get("orderId").getAsLong() == id).count() < count) {
            assertTrue(System.currentTimeMillis() < end);
            SystemClock.sleep(20);
        }
    }

    @Test
    public void fuelIsOrderedToTheTruckAndATechnicianTakesIt() throws JSONException {
        String phone = driver(19);
        located();
        Activity tab = fuelTab();
        assertEquals("北京市西城区德胜门外大街1号", text(tab, R.id.refuel_user_address));
        click(tab, R.id.add_oil);
        click(tab, R.id.refuel_send_order);
        toast("请输入加油量");
        type(tab, R.id.refuel_oil_number, "120");
        assertEquals("834.00", text(tab, R.id.refuel_all_price));
        click(tab, R.id.refuel_send_order);
        toast("订单发送成功！");
        Activity waiting = open(started(RefuelActivity.class));
        until(() -> waiting.findViewById(R.id.lly_refuel_waitOrder).getVisibility() == View.VISIBLE);
        long id = state().orders(phone).get(0);
        assertEquals("CREATE", state().orderStatus(id));

        state().take(id, FUELLER);
        poll();
        until(() -> waiting.findViewById(R.id.lly_refuel_getOrder).getVisibility() == View.VISIBLE);
        assertEquals("吴师傅已接受订单", text(waiting, R.id.tv_refuel_content));
    }

    @Test
    public void aFilledOrderIsPaidAfterWeChatAndAlipayWereLeft() throws JSONException {
        long id = filledOrder(driver(20));
        Activity refuel = payPanel();
        assertEquals("实际加油量100L", text(refuel, R.id.tv_refuel_realFuelCharge));
        assertEquals("695.00", text(refuel, R.id.tv_refuel_totalFee));
        assertEquals("40.00", text(refuel, R.id.tv_refuel_save));
        click(refuel, R.id.btn_refuel_sureOrder);
        Dialog pay = dialog();
        // WeChat takes the payment and its user leaves it: no answer comes back.
        pay.findViewById(R.id.orderpay_weixin).performClick();
        payments(id, 1);
        pay.findViewById(R.id.orderpay_apily).performClick();
        toast("支付失败");
        assertFalse(refuel.isFinishing());

        PayTask.answerPaidForTest(true);
        try {
            pay.findViewById(R.id.orderpay_apily).performClick();
            payments(id, 3);
            state().markPaid(id);
            Intent rate = started(RefuelEvaluteActivity.class);
            assertEquals(id, rate.getLongExtra("orderId", 0));
        } finally {
            PayTask.answerPaidForTest(false);
        }
        assertTrue(refuel.isFinishing());
        assertEquals("[WXPAY, ALIPAY, ALIPAY]", state().payments().stream().filter(p -> p.get("orderId").getAsLong() == id)
                .map(p -> p.get("channel").getAsString()).collect(Collectors.toList()).toString());
    }
}
