/*
 * Drives the maintenance screens under Robolectric against the backend, checking what they send
 * and what they show. Each test registers a driver, binds a truck, and either places an order by
 * call or lets a tab place it. The order is then moved on through state() and through the driver's
 * confirm call. Each next screen is opened from the intent the previous one started. The @Before
 * method places the device by the location file and waits for that fix, and @After clears the
 * property. Helpers hold the shared steps: JSON bodies, server calls that must answer code 0,
 * polls fired from the app's alarm, cancels through the title button, and taps on list rows once
 * their adapters are filled.
 */
package com.melratra.ucar.first;

import static com.melratra.ucar.AppDriver.receiversAsOnAndroid14;
import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.dialog;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.started;
import static com.melratra.ucar.AppDriver.text;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.toast;
import static com.melratra.ucar.AppDriver.type;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.first.Legacy.DRIVER;
import static com.melratra.ucar.first.Legacy.PASSWORD;
import static com.melratra.ucar.first.Legacy.SERVER;
import static com.melratra.ucar.first.Legacy.login;
import static com.melratra.ucar.first.Legacy.register;
import static com.melratra.ucar.first.Legacy.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.activity.DetailActivity;
import com.melratra.ucar.activity.EngineOilActivity;
import com.melratra.ucar.activity.EnginnerAlreadyEvaluateActivity;
import com.melratra.ucar.activity.EnginnerEvaluateActivity;
import com.melratra.ucar.activity.MapActivity;
import com.melratra.ucar.activity.OrderSureActivity;
import com.melratra.ucar.activity.PollRegularActivity;
import com.melratra.ucar.activity.TruckMessageActivity;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.GoodsCategoriesEntry;
import com.melratra.ucar.bean.MaintainContentListEntity;
import com.melratra.ucar.bean.NearFpageData;
import com.melratra.ucar.bean.RegularBean;
import com.melratra.ucar.cmbcbank.CmbcParamWebActivity;
import com.melratra.ucar.fragment.TwoFragment;
import com.melratra.ucar.fragment.UsualFragment;
import com.melratra.ucar.service.PollingService;
import com.melratra.ucar.ui.MainActivity_;
import com.melratra.ucar.util.JsonUtils;
import com.valnovio.wepayplatform.PayMentActivity;
import com.valnovio.wepayplatform.model.WebPayConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Normal maintenance at a nearby station, second-level maintenance, engine-oil products,
 * waiting for the station, confirming or cancelling, paying and rating, and normal maintenance at the door (a technician, the fee for the
 * way, the waiting screen ending on a cancel): the first version's maintenance screens against
 * the backend stand-in. Each order is a new driver's, whose truck (a 解放J6P 6x4牵引车) is
 * complete; the driver stands in 北京市朝阳区 (stubs/location.properties), nearest to station 201.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceJobsTest {

    /**
     * Waiting for latitude 40.015 means the file's fix has been read before any tab asks for
     * nearby stations.
     */
    @Before
    public void atTheDriversPlace() {
        System.setProperty("ucar.location", new File("stubs/location.properties").getAbsolutePath());
        AppApplication.Location();
        until(() -> AppApplication.Latitude == 40.015);
    }

    @After
    public void noFix() {
        System.clearProperty("ucar.location");
    }

    /** A call as the app's screens send it, with the driver's token: the answer, which must be OK. */
    private static JsonObject call(String path, JSONObject body) {
        JsonObject answer = Legacy.call(path, body, JsonObject.class);
        // The whole answer is the assertion message, so a failing call shows what the server
        // replied.
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer;
    }

    /**
     * Keys and values alternate: json("a", 1, "b", 2) gives {"a":1,"b":2}. Each key must be a
     * String, and an odd count reads past the array's end.
     */
    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        return json;
    }

    /**
     * Registers a driver by the first version's calls, binds a complete truck of car model 1 and
     * logs in, as the driver's own screens leave the app.
     */
    private static void driver(String phone) {
        // register alone leaves the driver without a truck; truck() binds one and then logs in.
        register(phone);
        truck(phone);
    }

    private static void truck(String phone) {
        // The phone fills the VIN and the plate. For 13924000003, substring(2) gives the
        // seventeen-character VIN LFWSRXRJ924000003, and substring(6) gives the plate 京A00003.
        call("truck/v1_0_0/user/bind", json("truckVin", "LFWSRXRJ" + phone.substring(2), "truckNumber",
                "京A" + phone.substring(6), "carId", 1, "axleId", 11, "brakeId", 21, "engineId", 31, "transId", 41,
                "dbridgeId", 51));
        login(phone, PASSWORD);
    }

    /**
     * The order that the tab sends for the driver's truck at the nearest station (201), of these
     * items (maintainIds of a normal or second-level maintenance): its id.
     */
    private static long order(String type, int... maintainIds) {
        JSONArray items = new JSONArray();
        for (int id : maintainIds) {
            // Each maintainId is sent as xpmId 100 plus the id, so items 1 and 4 go as 101 and
            // 104.
            items.put(json("xpmId", 100 + id));
        }
        // The type (normal or second) is part of the path, and the new order's id is read from the
        // answer's data.
        return call("order/maintain/v1_1_0/create/" + type, json("stationId", 201, "orderSite", "STATION",
                "driverLat", 40.015, "driverLng", 116.425, "maintainOrderItems", items)).get("data").getAsLong();
    }

    /** The order, done by the station and confirmed by the driver: it waits to be paid. */
    private static long confirmed(String type, int... maintainIds) {
        long id = order(type, maintainIds);
        // Taken with taker 0 and completed on the server, then confirmed by the driver's own call,
        // which leaves it CONFIRM.
        state().take(id, 0);
        state().complete(id);
        call("order/maintain/v1_0_0/confirm?orderId=" + id, null);
        return id;
    }

    /** The order's payments so far, oldest first. */
    private static List<JsonObject> payments(long orderId) {
        List<JsonObject> payments = state().payments();
        // Only this order's payments stay, in the list's order; the tests pick payments by index
        // on that basis.
        payments.removeIf(p -> p.get("orderId").getAsLong() != orderId);
        return payments;
    }

    /**
     * What the alarm that PollingUtils set does every 5 s: it starts PollingService, which polls
     * the driver's open orders and broadcasts them to the waiting screen.
     */
    private static void poll() {
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        // The poll alarm must repeat every 5000 ms, or the test fails here.
        assertEquals(5000, alarms.peekNextScheduledAlarm().interval);
        // Firing the alarm makes the app start the service; that started intent then builds
        // PollingService, which runs one start command.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Robolectric.buildService(PollingService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
    }

    /** Taps the screen's title button (取消订单) and confirms in the dialog it opens. */
    private static void cancel(Activity screen) {
        ((BaseActivity) screen).getNext().performClick();
        dialog().findViewById(R.id.title_ok).performClick();
        // Idling the main looper runs what the confirmation posted, so the toast and status can be
        // checked right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tab fragment in Android's own FragmentActivity, as the main screen hosts it. */
    private static FragmentActivity tab(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling lets the fragment's first posted work run before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static ListView rows(View root, int id, int count) {
        ListView list = root.findViewById(id);
        // The adapter arrives with the server's answer, so a null adapter and a shorter count both
        // keep the wait going.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** Taps the row as a user does: the list's own item click. */
    private static void row(ListView list, int position) {
        // The clicked view is built fresh by the adapter, and the position is passed again as the
        // row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void regularMaintenanceIsBookedAtAChosenStation() {
        // Registered without a truck, the tab warns that the vehicle data is incomplete.
        register("13924000001");
        FragmentActivity incomplete = tab(new UsualFragment());
        toast("您还有车辆信息未完善，请先完善车辆信息");
        // With no items yet, the driver may still switch between the station and their place.
        click(incomplete, R.id.go_home_regular);
        // The at-home section still shows for a driver whose truck is incomplete.
        assertEquals(View.VISIBLE, incomplete.findViewById(R.id.go_home_linear).getVisibility());

        truck("13924000001");
        FragmentActivity host = tab(new UsualFragment());
        View usual = host.findViewById(R.id.scrollView).getRootView();
        // Three nearby stations and four normal items. The first station shown is the nearest.
        ListView stations = rows(usual, R.id.station_list, 3);
        ListView items = rows(usual, R.id.usual_list, 4);
        until(() -> text(host, R.id.regular_station_name).equals("解放特约服务站(朝阳)"));

        click(host, R.id.regular_send);
        // Sending with no items ticked is refused, and no order reaches the server.
        toast("常规保养条目不能为空");
        assertTrue(state().orders("13924000001").isEmpty());

        // Another station than the nearest, and its map.
        click(host, R.id.near_repair);
        // Row 1, the second station, becomes the chosen one.
        row(stations, 1);
        assertEquals("顺通汽修(丰台)", text(host, R.id.regular_station_name));
        click(host, R.id.regular_location);
        Activity map = open(started(MapActivity.class));
        // texts(map) lists the screen's texts: index 1 is the title, and index 2 is the station's
        // name followed by a newline.
        assertEquals("保养站位置", texts(map).get(1));
        assertTrue(texts(map).get(2).startsWith("顺通汽修(丰台)\n"));

        // Two items, and the details of the first (its oil).
        RegularBean oil = (RegularBean) items.getAdapter().getItem(0);
        // The detail screen gets the first item as its data extra, and its discuss button closes
        // it.
        Activity detail = open(new Intent(app(), DetailActivity.class).putExtra("data", oil));
        rows(detail.getWindow().getDecorView(), R.id.detail_list, 1);
        click(detail, R.id.detail_discuss);
        assertTrue(detail.isFinishing());
        row(items, 0);
        row(items, 3);
        // The total is the price of row 0 plus that of row 3, concatenated as a double: for
        // example 120.0 and 40.0 show as 合计费用160.0元.
        double total = oil.getMaintainPrice() + ((RegularBean) items.getAdapter().getItem(3)).getMaintainPrice();
        assertEquals("合计费用" + total + "元", text(host, R.id.usual_all_price));
        // To the driver's place and back the choice starts again, its ticks too.
        click(host, R.id.go_home_regular);
        click(host, R.id.go_shop_regular);
        // Switching away and back clears both the total and the ticks, so rows 0 and 3 are ticked
        // again before sending.
        assertEquals("合计费用0元", text(host, R.id.usual_all_price));
        assertFalse(((CheckBox) items.getAdapter().getView(0, null, items)).isChecked());
        row(items, 0);
        row(items, 3);

        click(host, R.id.regular_send);
        Intent poll = started(PollRegularActivity.class);
        // tag 1 tells the waiting screen the order is a normal maintenance; the second-level test
        // expects 2.
        assertEquals("1", poll.getStringExtra("tag"));
        toast("订单提交成功！");
        List<Long> orders = state().orders("13924000001");
        assertEquals(1, orders.size());
        JsonObject order = call("order/v1_1_0/detail?orderId=" + orders.get(0), null).getAsJsonObject("data");
        assertEquals("顺通汽修(丰台)", order.getAsJsonObject("stationInfo").get("stationName").getAsString());
        JsonObject info = order.getAsJsonObject("normalMaintainOrderInfo");
        // The server's total must match the one shown, within 0.001.
        assertEquals(total, info.get("totalPrice").getAsDouble(), 0.001);
        assertEquals(2, info.getAsJsonArray("maintainOrderItems").size());
        assertEquals("CREATE", info.get("orderStatus").getAsString());
    }

    @Test
    public void secondLevelMaintenanceIsBookedWithTheItemsItMustHave() {
        register("13924000002");
        // Without a truck, the second-level tab both toasts and opens the truck screen.
        FragmentActivity incomplete = tab(new TwoFragment());
        toast("您还有车辆信息未完善，请先完善车辆信息");
        started(TruckMessageActivity.class);
        // Back on the tab, "立即维修" without the items asks for them again.
        click(incomplete, R.id.two_regular_send);
        started(TruckMessageActivity.class);

        truck("13924000002");
        FragmentActivity host = tab(new TwoFragment());
        View two = host.findViewById(R.id.two_list).getRootView();
        rows(two, R.id.two_station_list, 2);
        ListView items = rows(two, R.id.two_list, 2);
        until(() -> text(host, R.id.two_station_name).equals("解放特约服务站(朝阳)"));
        // The basic check comes preset, at 480.0 before any item is ticked.
        assertEquals("二级维护基础检测", text(host, R.id.engine_content));
        assertEquals("合计费用480.0元", text(host, R.id.two_all_money));
        click(host, R.id.go_map_two);
        // The map gets the chosen station as its data extra, and 201 is the nearest.
        assertEquals(201, ((NearFpageData) started(MapActivity.class).getSerializableExtra("data")).getStationId());

        row(items, 0);
        row(items, 1);
        // Ticking both items adds 450.0 to the 480.0 base, giving 930.0.
        assertEquals("合计费用930.0元", text(host, R.id.two_all_money));
        click(host, R.id.two_regular_send);
        assertEquals("2", started(PollRegularActivity.class).getStringExtra("tag"));
        toast("订单提交成功！");
        long id = state().orders("13924000002").get(0);
        JsonObject order = call("order/v1_1_0/detail?orderId=" + id, null).getAsJsonObject("data");
        assertEquals(201, order.getAsJsonObject("stationInfo").get("stationId").getAsLong());
        JsonObject info = order.getAsJsonObject("secondMaintainOrderInfo");
        assertEquals(930.0, info.get("totalPrice").getAsDouble(), 0.001);
        // Three items: the preset basic check and the two ticked.
        assertEquals(3, info.getAsJsonArray("maintainOrderItems").size());
    }

    @Test
    public void engineOilProductsAreBrowsedAndOneIsChosen() {
        // The screen is opened for maintainId 1 with a single goods category, 1.
        GoodsCategoriesEntry engineOil = new GoodsCategoriesEntry();
        engineOil.setGoodsCategoryId(1);
        MaintainContentListEntity content = new MaintainContentListEntity();
        content.setMaintainId(1);
        content.setGoodsCategories(Collections.singletonList(engineOil));
        Intent intent = new Intent(app(), EngineOilActivity.class).putExtra("bean", content)
                .putExtra("goodsCategories", JsonUtils.toJson(content.getGoodsCategories()));
        open(intent);
        // Before any login the screen's request fails, and it toasts that the login has expired.
        toast("登录已失效，请重新登录1");

        login(DRIVER, PASSWORD);
        Activity oils = open(intent);
        ListView list = rows(oils.getWindow().getDecorView(), R.id.purse_convert, 3);
        // The last three texts on the screen are the three products, each name followed by its
        // price.
        assertEquals(Arrays.asList("长城尊龙CI-4柴机油  560.0元", "长城尊龙CI-4柴机油  135.0元", "康明斯认证CK-4柴机油  620.0元"),
                texts(oils).subList(texts(oils).size() - 3, texts(oils).size()));
        row(list, 0);
        assertTrue(oils.isFinishing());
        // Choosing a row finishes the screen and stores the content, with its chosen goods, as
        // JSON under goods in the user preferences.
        MaintainContentListEntity chosen = new Gson().fromJson(app().getSharedPreferences("user", 0)
                .getString("goods", null), MaintainContentListEntity.class);
        assertEquals(1, chosen.getMaintainId());
        assertEquals("GW-CI4-18L", chosen.getGoods().getProductNo());
    }

    @Test
    public void theDriverWaitsForTheStationAndConfirmsTheWorkOrCancels() {
        receiversAsOnAndroid14();
        driver("13924000003");
        // Items 1 and 4 of a normal maintenance at station 201.
        long normal = order("normal", 1, 4);
        Activity waiting = open(new Intent(app(), PollRegularActivity.class).putExtra("tag", "1"));
        // One poll fills the waiting screen with the station. The confirm button stays hidden
        // until the order is done.
        poll();
        until(() -> text(waiting, R.id.tv_regular_repairName).equals("解放特约服务站(朝阳)"));
        assertEquals(View.GONE, waiting.findViewById(R.id.regular_sureConfirm).getVisibility());

        state().take(normal, 0);
        state().complete(normal);
        // After the take and the completion, the next poll shows the confirm button.
        poll();
        until(() -> waiting.findViewById(R.id.regular_sureConfirm).getVisibility() == View.VISIBLE);
        // Cancelling a completed order is refused with a toast, and the screen stays.
        cancel(waiting);
        toast("您的保养订单未取消,服务已完成，订单不能取消");
        click(waiting, R.id.regular_sureConfirm);
        Intent sure = started(OrderSureActivity.class);
        toast("订单提交成功!");
        // Confirming moves the order to CONFIRM and starts the confirm screen for the same order
        // id.
        assertEquals("CONFIRM", state().orderStatus(normal));
        assertEquals(normal, sure.getLongExtra("orderId", 0));
        Activity confirmed = open(sure);
        rows(confirmed.getWindow().getDecorView(), R.id.sure_order_list, 2);
        // The pay button's text appears once the order's detail has loaded.
        until(() -> text(confirmed, R.id.sure_surePay).equals("确认支付"));

        long second = order("second", 11, 13);
        Activity other = open(new Intent(app(), PollRegularActivity.class).putExtra("tag", "2"));
        poll();
        until(() -> text(other, R.id.tv_regular_repairName).equals("解放特约服务站(朝阳)"));
        // A second-level order that is still waiting cancels: toast, return to MainActivity_, and
        // CANCEL on the server.
        cancel(other);
        toast("您的保养订单取消成功！");
        started(MainActivity_.class);
        assertEquals("CANCEL", state().orderStatus(second));
    }

    @Test
    public void aMaintenanceOrderIsPaidOnceTheDriverHasCancelledAtAlipayAndWechat() throws Exception {
        driver("13924000004");
        // Items 2 and 3, confirmed, for 1144.00 yuan, the 114400 fen the bank screen receives
        // below.
        long id = confirmed("normal", 2, 3);
        Activity sure = open(new Intent(app(), OrderSureActivity.class).putExtra("orderId", id));
        until(() -> text(sure, R.id.sure_surePay).equals("确认支付"));
        rows(sure.getWindow().getDecorView(), R.id.sure_order_list, 2);

        click(sure, R.id.sure_surePay);
        // With PayTask's default answer, Alipay reports that the user cancelled, after recording a
        // payment.
        dialog().findViewById(R.id.orderpay_apily).performClick();
        toast("用户中途取消");
        dialog().findViewById(R.id.orderpay_weixin).performClick();
        // Index 1 is WeChat's payment, after Alipay's at index 0.
        until(() -> payments(id).size() == 2);
        assertEquals("WXPAY", payments(id).get(1).get("channel").getAsString());
        // The bank card: the wepay SDK's payment screen opens with the amount in fen (its jobs: WepayJobsTest).
        dialog().findViewById(R.id.orderpay_bank).performClick();
        // 1144.00 yuan times 100 is 114400 fen.
        assertEquals("114400", started(PayMentActivity.class).getStringExtra(WebPayConstants.EXTRA_TOTAL_AMOUNT));

        // The bank page: the screen has its call (getCmbcParam) but no button leads to it.
        Method bank = OrderSureActivity.class.getDeclaredMethod("getCmbcParam");
        bank.setAccessible(true);
        bank.invoke(sure);
        WebView page = open(started(CmbcParamWebActivity.class)).findViewById(R.id.mywebView);
        // Index 3 is the bank page's payment, after Alipay, WeChat and the bank card. Its token
        // ends the page's URL.
        JsonObject cmbc = payments(id).get(3);
        assertEquals("http://" + System.getProperty("ucar.host") + "/epay/cmbcpay.do?orderinfo=" + cmbc.get("token").getAsString(),
                shadowOf(page).getLastLoadedUrl());
        // None of the four attempts has paid, and the order is still CONFIRM.
        for (JsonObject payment : payments(id)) {
            assertEquals("UNPAID", payment.get("status").getAsString());
        }
        assertEquals("CONFIRM", state().orderStatus(id));

        // Alipay answers paid, and the bank has told the server before the screen asks it.
        PayTask.answerPaidForTest(true);
        // The finally block restores PayTask's default answer even when an assertion fails.
        try {
            click(sure, R.id.sure_surePay);
            dialog().findViewById(R.id.orderpay_apily).performClick();
            // The fifth payment is this Alipay. Marking the order paid lets the screen's check
            // find it paid.
            until(() -> payments(id).size() == 5);
            state().markPaid(id);
            toast("支付成功");
            assertEquals(id, started(EnginnerEvaluateActivity.class).getLongExtra("orderId", 0));
            assertTrue(sure.isFinishing());
        } finally {
            PayTask.answerPaidForTest(false);
        }
    }

    @Test
    public void aPaidServiceIsRatedWithItsMarksAndTheRatingIsViewed() {
        driver("13924000005");
        long id = confirmed("second", 11, 12);
        JsonObject order = call("order/v1_1_0/detail?orderId=" + id, null).getAsJsonObject("data");
        // The Alipay request uses the outTradeNo from the order's payInfo; the order is then
        // marked paid.
        call("alipay/v1_0_0/create", json("outTradeNo", order.get("payInfo").getAsJsonObject()
                .getAsJsonObject("alipayParam").get("outTradeNo").getAsString()));
        state().markPaid(id);

        Activity rate = open(new Intent(app(), EnginnerEvaluateActivity.class).putExtra("orderId", id));
        // A second-level service has two marks. The station's name shows once the order has
        // loaded.
        ListView marks = rows(rate.getWindow().getDecorView(), R.id.lv_evaluateList, 2);
        until(() -> text(rate, R.id.tv_Evaluate_repairName).equals("解放特约服务站(朝阳)"));
        assertEquals("接收您的[二级维护]订单", text(rate, R.id.tv_Evaluate_content));
        click(rate, R.id.btn_submitEvaluate);
        toast("请选择星级！");
        ((RatingBar) rate.findViewById(R.id.rb_Evaluate_stars)).setRating(4);
        assertEquals("满意", text(rate, R.id.tv_evalute_describe));
        // Both marks come ticked; the driver unticks the first.
        CheckBox thorough = (CheckBox) marks.getAdapter().getView(0, null, marks);
        assertEquals("检测细致", thorough.getText().toString());
        assertTrue(thorough.isChecked() && ((CheckBox) marks.getAdapter().getView(1, null, marks)).isChecked());
        thorough.performClick();
        type(rate, R.id.edt_Evaluate_gradeContent, "检测很快");
        click(rate, R.id.btn_submitEvaluate);
        toast("评价提交成功");
        started(MainActivity_.class);
        assertEquals("GRADE", state().orderStatus(id));

        // The rating view shows the stars' description and the content, and lists only the marks
        // left ticked: 服务热情 appears, 检测细致 does not.
        Activity rating = open(new Intent(app(), EnginnerAlreadyEvaluateActivity.class).putExtra("orderId", id));
        until(() -> text(rating, R.id.al_tv).equals("满意"));
        assertEquals("评价内容：检测很快", text(rating, R.id.al_content));
        rows(rating.getWindow().getDecorView(), R.id.sure_order_list, 2);
        assertTrue(texts(rating).contains("服务热情"));
        assertFalse(texts(rating).contains("检测细致"));
    }

    @Test
    public void maintenanceAtTheDoorWaitsForATechnicianChargesTheWayAndEndsWhenCancelled() {
        driver("13924000006");
        FragmentActivity host = tab(new UsualFragment());
        ListView items = rows(host.findViewById(R.id.scrollView).getRootView(), R.id.usual_list, 4);
        ((RadioButton) host.findViewById(R.id.go_home_regular)).setChecked(true);
        assertEquals(View.VISIBLE, host.findViewById(R.id.go_home_linear).getVisibility());
        row(items, 3);
        click(host, R.id.regular_send);
        Activity waiting = open(started(PollRegularActivity.class));
        poll();
        // The waiting panel appears only after a poll, while no technician has taken the order.
        until(() -> waiting.findViewById(R.id.lly_regular_waiting).getVisibility() == View.VISIBLE);

        long id = state().orders("13924000006").get(0);
        // Technician 301 takes the order, and the next poll shows their name.
        state().take(id, 301);
        poll();
        until(() -> text(waiting, R.id.tv_regular_repairName).equals("李师傅"));
        JsonObject detail = call("order/v1_1_0/detail?orderId=" + id, null).getAsJsonObject("data");
        // The orders the technician has done so far, as the backend counts them.
        assertEquals("共接" + detail.getAsJsonObject("repairInfo").get("totalOrder").getAsLong() + "单",
                text(waiting, R.id.tv_regular_totalOrder));
        // The call button dials the technician.
        click(waiting, R.id.btn_regular_phone);
        Intent dial;
        // Started activities are taken off in turn until the dial intent, skipping any started
        // before it.
        do {
            dial = shadowOf(app()).getNextStartedActivity();
        } while (!Intent.ACTION_CALL.equals(dial.getAction()));
        assertEquals("tel:" + detail.getAsJsonObject("repairInfo").get("repairPhone").getAsString(), dial.getDataString());
        click(waiting, R.id.lly_regular_phone);
        // Tapping the technician area starts the confirm screen, which shows the fee for the way.
        Activity sure = open(started(OrderSureActivity.class));
        JsonObject info = detail.getAsJsonObject("normalMaintainOrderInfo");
        until(() -> text(sure, R.id.distance_price).equals("¥" + info.get("distanceFee").getAsDouble()));
        // distance is in metres and shown in kilometres: 2500 shows as 2.5公里.
        assertEquals("里程(2.0元/公里) " + info.get("distance").getAsDouble() / 1000.00 + "公里", text(sure, R.id.sure_priceOfKm));
        // The order's total shown is 260 plus the distance fee.
        assertEquals(260 + info.get("distanceFee").getAsDouble(), Double.parseDouble(text(sure, R.id.sure_order_price)), 0.001);

        // Before payment the pay button reads 取消订单, and confirming its dialog cancels the order.
        assertEquals("取消订单", text(sure, R.id.sure_surePay));
        click(sure, R.id.sure_surePay);
        dialog().findViewById(R.id.title_ok).performClick();
        toast("您的保养订单取消成功！");
        assertEquals("CANCEL", state().orderStatus(id));
        // The next poll carries the cancel to the waiting screen, which toasts and finishes.
        poll();
        toast("抱歉，你的订单被取消");
        assertTrue(waiting.isFinishing());
    }
}
