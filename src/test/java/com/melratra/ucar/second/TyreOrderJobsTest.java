/*
 * Drives the tyre screens and the order lists with Robolectric against one backend shared by all
 * tests. Its state() both reads orders and acts for the technician: taking, refusing, finishing
 * and marking orders paid. Most tests register a fresh driver, so that driver's orders are only
 * those made in the test, and the first entry is taken as the newest. Orders come either from a
 * chat screen or straight into the socket service through order(). deliver passes the socket's
 * traffic along, and until waits for the screens to catch up. heard() records the frames the
 * socket broadcasts to the screens, so a test can count them.
 */
package com.melratra.ucar.second;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.receiversAsOnAndroid14;
import static com.melratra.ucar.AppDriver.started;
import static com.melratra.ucar.AppDriver.tap;
import static com.melratra.ucar.AppDriver.toast;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.second.Second.DRIVER;
import static com.melratra.ucar.second.Second.PASSWORD;
import static com.melratra.ucar.second.Second.deliver;
import static com.melratra.ucar.second.Second.host;
import static com.melratra.ucar.second.Second.inCity;
import static com.melratra.ucar.second.Second.login;
import static com.melratra.ucar.second.Second.shown;
import static com.melratra.ucar.second.Second.socket;
import static com.melratra.ucar.second.Second.stop;
import static com.melratra.ucar.second.Second.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melratra.ucar.R;
import com.melratra.ucar.first.Legacy;
import com.melratra.ucar.bean.NearTireWorkerRows;
import com.melratra.ucar.service.SecketService;
import com.melratra.ucar.ui.home.OilActivity;
import com.melratra.ucar.ui.home.OilOrderCommunicateActivity;
import com.melratra.ucar.ui.home.TireOrderCommunicateActivity;
import com.melratra.ucar.ui.home.TyreActivity;
import com.melratra.ucar.ui.order.OrderFragemnt;
import com.melratra.ucar.ui.order.OrderHistoryActivity;
import com.melratra.ucar.ui.persion.OrderActivity;
import com.melratra.ucar.ui.persion.OrderDetailActivity;
import com.melratra.ucar.util.UserMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;


/**
 * The second version's tyre service (the technicians near by for the
 * services chosen, the live order with one of them over the order socket, paid), and the lists of
 * the orders (the online chats by provider, the order centre) leading back to the chat screens.
 */
@RunWith(RobolectricTestRunner.class)
public class TyreOrderJobsTest {

    /**
     * Resets the payment answer to unpaid and clears the ucar.location property, so neither
     * carries into the next test.
     */
    @After
    public void unpaid() {
        PayTask.answerPaidForTest(false);
        System.clearProperty("ucar.location");
    }

    /**
     * Looks the view up from the window's decor view, so any view in the screen's window is found.
     * A missing id makes the cast value null, and getText then throws NullPointerException.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A new driver, registered by the first version's calls (one account for both versions) and
     * logged in: the backend's orders of this run are theirs alone.
     */
    private static String newDriver(String phone) {
        // Registered through the first version's calls, then logged in through the second. Each
        // test passes its own number, so no two tests share an order list.
        Legacy.register(phone);
        login(phone, PASSWORD);
        return phone;
    }

    /**
     * An order sent over the order socket as a chat screen sends it: its type, provider, and
     * each goods' id with its amount; its id.
     */
    private static long order(ServiceController<SecketService> socket, int type, long repairId, String... goods) {
        // The order goes out under whoever is logged in now, read from the stored user, so the
        // caller must log in first.
        String phone = new UserMessage(app()).getPhone();
        // Counted first, because a new order is recognised only by the list growing past this
        // size.
        int before = state().orders(phone).size();
        JsonArray items = new JsonArray();
        // Goods come in id and amount pairs. ("43", "1", "44", "2") gives two items, and an odd
        // count throws ArrayIndexOutOfBoundsException on the missing amount.
        for (int i = 0; i < goods.length; i += 2) {
            JsonObject item = new JsonObject();
            item.addProperty("goodsId", goods[i]);
            // Fuel orders (type 1) carry their litres as finalAmount. Every other type carries
            // amount, so ("31", "100") as fuel becomes finalAmount 100.
            item.addProperty(type == 1 ? "finalAmount" : "amount", goods[i + 1]);
            items.add(item);
        }
        JsonObject frame = new JsonObject();
        frame.addProperty("destination", "/order/create");
        frame.addProperty("token", new UserMessage(app()).getToken());
        frame.addProperty("orderType", type);
        frame.addProperty("repairId", repairId);
        frame.add("orderInfo", items);
        // The frame reaches the service as the json extra of a start command (flags 0, start id
        // 1), the same way a chat screen hands it over.
        socket.withIntent(new Intent(app(), SecketService.class).putExtra("json", frame.toString())).startCommand(0, 1);
        // Waits until the backend lists one more order, then returns the first entry's id as the
        // order just made.
        until(() -> state().orders(phone).size() > before);
        return state().orders(phone).get(0).get("id").getAsLong();
    }

    /** The project choice of the tyre screen, opened once its options have come. */
    private static PopupWindow projects(Activity tyre) {
        // The options load after the screen opens, so the button is clicked again until the latest
        // popup's grid has an adapter. Each try opens a new popup.
        until(() -> {
            click(tyre, R.id.btn_tireService_project);
            return ((AdapterView<?>) shadowOf(app()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.gv_pop_tireProject)).getAdapter() != null;
        });
        // The popup that passed the check is the latest one, because the loop ends right after
        // opening it.
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** The tyre screen (in Beijing) with the technicians offering these services listed. */
    private static Activity nearby(String... services) {
        // The city is set before the screen is shown, so the technicians are looked for in
        // Beijing.
        inCity("北京市");
        Activity tyre = shown(new Intent(app(), TyreActivity.class));
        View popup = projects(tyre).getContentView();
        // Each service is ticked by tapping its label, so the strings must match the option texts
        // exactly.
        for (String service : services) {
            tap(popup, service);
        }
        // Confirming starts the search. The screen is returned without waiting, so callers wait
        // for the list themselves.
        popup.findViewById(R.id.btn_pop_tpSure).performClick();
        return tyre;
    }

    @Test
    public void theServicesChosenListTheTechniciansNearby() {
        login(DRIVER, PASSWORD);
        inCity("北京市");
        Activity tyre = shown(new Intent(app(), TyreActivity.class));
        PopupWindow popup = projects(tyre);
        View choice = popup.getContentView();
        // Nothing ticked: the choice stays open and no one is looked for.
        choice.findViewById(R.id.btn_pop_tpSure).performClick();
        // Confirming with no service ticked leaves the choice open; it closes only once services
        // are ticked.
        assertTrue(popup.isShowing());
        tap(choice, "补外胎");
        tap(choice, "补内胎");
        choice.findViewById(R.id.btn_pop_tpSure).performClick();
        assertFalse(popup.isShowing());
        AdapterView<?> list = tyre.findViewById(R.id.lv_tire_nearRepairman);
        // Both counts are awaited: the adapter holds the rows before the list has laid out its
        // children, and getChildAt needs the children.
        until(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        // Nearest first; both offer the two services (the Shanghai one is too far).
        assertEquals("赵师傅-朝阳轮胎快修", text(list.getChildAt(0), R.id.tv_oil_adapter_truckmessage));
        // The second row's mileage fee, read from the laid-out child view.
        assertEquals("里程费3.00元/公里", text(list.getChildAt(1), R.id.tv_oil_adapter_refueltime));
        AdapterView<?> header = tyre.findViewById(R.id.gv_tireService);
        // The header grid shows the two services ticked.
        assertEquals(2, header.getAdapter().getCount());
        tap(tyre, "钱师傅-丰台补胎站");
        Intent chat = started(TireOrderCommunicateActivity.class);
        // Tag 1 is the extra a chat gets when opened from the technician list. The reopened orders
        // in the tests below carry tag 2.
        assertEquals(1, chat.getIntExtra("tag", 0));
        assertEquals(402, ((NearTireWorkerRows) chat.getSerializableExtra("tyreBean")).getId());
    }

    @Test
    public void aTyreOrderIsAgreedDoneAndPaidInTheLiveSession() {
        // A fresh driver, so the first order of state().orders(driver) below is the one sent in
        // this test.
        String driver = newDriver("13977714005");
        tap(nearby("补外胎", "补内胎"), "钱师傅-丰台补胎站");
        // The socket is made after tapping the technician but before the chat is shown; deliver
        // then passes the chat's first frames to it.
        ServiceController<SecketService> socket = socket();
        Activity chat = shown(started(TireOrderCommunicateActivity.class));
        deliver(socket);
        ((TextView) chat.findViewById(R.id.tv_abroad_number)).setText("2");
        ((TextView) chat.findViewById(R.id.tv_within_number)).setText("1");
        // Captured before sending; the assertion after the send shows that sending leaves the
        // estimate unchanged.
        String estimate = text(chat, R.id.tv_tireEstimate_price);
        click(chat, R.id.btn_tireOrder_sendorder);
        deliver(socket);
        toast("发送成功!");
        JsonObject order = state().orders(driver).get(0);
        long id = order.get("id").getAsLong();
        // The sent order carries three lines, and its first entry is this test's only order.
        assertEquals(3, order.getAsJsonArray("orderInfoList").size());
        assertEquals(estimate, text(chat, R.id.tv_tireEstimate_price));

        // The technician's offer; asked to cancel, the driver keeps the order, then agrees.
        state().take(id);
        until(() -> chat.findViewById(R.id.lly_tireOrder_quitOrSure).getVisibility() == View.VISIBLE);
        click(chat, R.id.tv_tire_OrderQuit);
        // Cancelling the confirmation dialog keeps the order, so agreeing afterwards still works.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        click(chat, R.id.tv_tire_OrderSure);
        deliver(socket);
        // Agreeing moves the order to status 2. The backend then acts for the technician: setting
        // out, arriving and finishing, with null as the amount.
        until(() -> state().view(id).get("status").getAsInt() == 2);
        state().setOut(id);
        state().arrive(id);
        state().finish(id, null);
        until(() -> chat.findViewById(R.id.lly_tireOrder_surepay).getVisibility() == View.VISIBLE);

        // Alipay's user cancels; then pays, and the bank reports it paid.
        click(chat, R.id.btn_surePay);
        // The first Alipay attempt gets the unpaid answer that @After leaves in place, so it
        // fails.
        ShadowDialog.getLatestDialog().findViewById(R.id.orderpay_apily).performClick();
        deliver(socket);
        toast("支付失败");
        PayTask.answerPaidForTest(true);
        click(chat, R.id.btn_surePay);
        ShadowDialog.getLatestDialog().findViewById(R.id.orderpay_apily).performClick();
        deliver(socket);
        // After the paid answer the test waits for the app to start a service, and only then marks
        // the order paid on the backend's side.
        until(() -> shadowOf(app()).peekNextStartedService() != null);
        state().markPaid(id);
        deliver(socket);
        until(() -> chat.findViewById(R.id.lly_tireOrder_evaluate).getVisibility() == View.VISIBLE);
        // Marked paid, the order reaches status 6, the rating part shows and the pay button is
        // disabled.
        assertEquals(6, state().view(id).get("status").getAsInt());
        assertFalse(chat.findViewById(R.id.btn_surePay).isEnabled());
        stop(socket);
    }

    @Test
    public void theOnlineChatsListTheProvidersAndTheirOrders() {
        newDriver("13977714007");
        ServiceController<SecketService> socket = socket();
        // The first tyre order is refused at once. Both tyre orders go to provider 402 and the
        // fuel order goes to 301, so three orders come from two providers.
        state().refuse(order(socket, 2, 402, "51", "1"));
        order(socket, 2, 402, "52", "2");
        order(socket, 1, 301, "31", "100");
        View tab = host(new OrderFragemnt()).getView();
        AdapterView<?> chats = tab.findViewById(R.id.lv_more_order);
        // Two rows: one per provider, though three orders exist.
        until(() -> chats.getChildCount() == 2);
        // The latest provider first, once each.
        assertEquals("[加油服务]", text(chats.getChildAt(0), R.id.tv_car_numbers));
        // The fuel order was made last, so its truck's row comes first.
        assertEquals("张油", text(chats.getChildAt(0), R.id.tv_order_times));
        tap(tab, "钱师傅");
        Activity history = shown(started(OrderHistoryActivity.class));
        assertEquals("[轮胎服务]", text(history, R.id.tv_order_carTruck));
        AdapterView<?> orders = history.findViewById(R.id.lv_order_history);
        // The provider's two orders: the newer, still open, is first, and the refused one is
        // second.
        until(() -> orders.getChildCount() == 2);
        assertEquals("已生成", text(orders.getChildAt(0), R.id.tv_detail_status));
        orders.getChildAt(1).performClick();
        // A refused order is not reopened; tapping it only shows the cancelled toast.
        toast("当前订单已被取消!");
        orders.getChildAt(0).performClick();
        Activity chat = shown(started(TireOrderCommunicateActivity.class));
        // Tapping the open order reopens its chat with that order's estimate.
        assertEquals("90.00", text(chat, R.id.tv_tireEstimate_price));
        stop(socket);
    }

    @Test
    public void theOrderCentreListsEveryOrderAndShowsAPastOnesDetail() {
        newDriver("13977714008");
        ServiceController<SecketService> socket = socket();
        // A tyre order with two goods lines, refused at once so the centre lists it as withdrawn.
        long tyre = order(socket, 2, 401, "43", "1", "44", "2");
        state().refuse(tyre);
        order(socket, 1, 302, "32", "50");
        Activity centre = shown(new Intent(app(), OrderActivity.class));
        AdapterView<?> list = centre.findViewById(R.id.lv_order);
        until(() -> list.getChildCount() == 2);
        assertEquals("[加油服务]", text(list.getChildAt(0), R.id.tv_order_type));
        // 50 litres from truck 302 at 6.80 a litre: 50 × 6.80 = 340.00.
        assertEquals("￥340.00", text(list.getChildAt(0), R.id.tv_order_money));
        assertEquals("[轮胎订单]", text(list.getChildAt(1), R.id.tv_order_type));
        assertEquals("已撤销", text(list.getChildAt(1), R.id.tv_order_status));
        list.getChildAt(1).performClick();
        toast("当前订单已被取消!");
        list.getChildAt(0).performClick();
        // The open fuel order reopens its chat with tag 2, the tag for an order already made.
        assertEquals(2, started(OilOrderCommunicateActivity.class).getIntExtra("tag", 0));

        // The past order's detail (its entry is not in the tree), given the order as listed.
        Activity detail = shown(new Intent(app(), OrderDetailActivity.class)
                .putExtra("historyOrderBean", state().view(tyre).toString()));
        assertEquals("180.00", text(detail, R.id.tv_orderDetail_amount));
        assertEquals("赵师傅 京A·T4011", text(detail, R.id.tv_orderDetail_carNo));
        // One detail row for each of the order's two goods lines.
        assertEquals(2, ((AdapterView<?>) detail.findViewById(R.id.lv_orderdetail_tireOrder)).getAdapter().getCount());
        stop(socket);
    }

    @Test
    public void buyingTyresListsOnlyWhoSellsTheTyreChosenOnceItIsWhollyChosen() {
        login(DRIVER, PASSWORD);
        Activity tyre = nearby("买轮胎");
        AdapterView<?> list = tyre.findViewById(R.id.lv_tire_nearRepairman);
        // Parallel arrays: tab i is answered with choice i, so model, brand and tread are chosen
        // in that order.
        int[] tabs = {R.id.btn_tireService_model, R.id.btn_tireService_brand, R.id.btn_tireService_stripe};
        String[] chosen = {"12R22.5", "米其林", "直沟花纹"};
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, tyre.findViewById(tabs[i]).getVisibility());
            // Nothing is listed until all three choices are made; the loop checks this before each
            // choice.
            assertEquals(0, list.getAdapter().getCount());
            click(tyre, tabs[i]);
            tap(shadowOf(app()).getLatestPopupWindow().getContentView(), chosen[i]);
        }
        // Once the tread is chosen the search runs, and only the technician selling that tyre is
        // listed.
        until(() -> list.getChildCount() == 1);
        assertEquals("赵师傅-朝阳轮胎快修", text(list.getChildAt(0), R.id.tv_oil_adapter_truckmessage));
    }

    @Test
    public void tyresBoughtWithARepairListTheirSellerAndAreOrderedOnce() {
        String driver = newDriver("13977714010");
        Activity tyre = nearby("补外胎", "买轮胎");
        int[] tabs = {R.id.btn_tireService_model, R.id.btn_tireService_brand, R.id.btn_tireService_stripe};
        String[] chosen = {"12R22.5", "米其林", "直沟花纹"};
        for (int i = 0; i < 3; i++) {
            click(tyre, tabs[i]);
            tap(shadowOf(app()).getLatestPopupWindow().getContentView(), chosen[i]);
        }
        AdapterView<?> list = tyre.findViewById(R.id.lv_tire_nearRepairman);
        until(() -> list.getChildCount() == 1);
        tap(tyre, "赵师傅-朝阳轮胎快修");
        ServiceController<SecketService> socket = socket();
        Activity chat = shown(started(TireOrderCommunicateActivity.class));
        deliver(socket);
        ((TextView) chat.findViewById(R.id.edt_tireNumber)).setText("2");
        ((TextView) chat.findViewById(R.id.tv_abroad_number)).setText("1");
        click(chat, R.id.btn_tireOrder_sendorder);
        deliver(socket);
        toast("发送成功!");
        // The 2 tyres in one line, the repair, the extra fee and the mileage.
        assertEquals(4, state().orders(driver).get(0).getAsJsonArray("orderInfoList").size());
        stop(socket);
    }

    /** What the order socket tells the screens, in order (its frames). */
    private static List<String> heard() {
        // Keeps the data of every broadcast with tag 2 from the socket service, in arrival order.
        // The receiver stays registered, so the list keeps growing for the rest of the test.
        List<String> frames = new ArrayList<>();
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getIntExtra("tag", 0) == 2) {
                    frames.add(intent.getStringExtra("data"));
                }
            }
        }, new IntentFilter(SecketService.ACTION), Context.RECEIVER_NOT_EXPORTED);
        return frames;
    }

    private static long count(List<String> frames, String destination) {
        // Matches the destination with its quotes, so "/order/process" counts frames whose
        // destination is exactly that, not a longer path that begins with it.
        return frames.stream().filter(frame -> frame.contains("\"" + destination + "\"")).count();
    }

    /** A fuel and a tyre order under way at once: each live session shows and moves its own. */
    @Test
    public void eachSessionKeepsToItsOwnOrderWithFuelAndTyresUnderWay() {
        newDriver("13977714011");
        ServiceController<SecketService> socket = socket();
        receiversAsOnAndroid14();
        List<String> heard = heard();
        // A tyre order is already under way when the fuel chat opens, so both kinds are live at
        // once.
        long tyre = order(socket, 2, 402, "53", "1");
        inCity("北京市");
        Activity trucks = shown(new Intent(app(), OilActivity.class));
        ListView rows = trucks.findViewById(R.id.lv_oil);
        until(() -> rows.getCount() == 2);
        rows.getAdapter().getView(0, null, rows).performClick();
        Activity fuel = open(started(OilOrderCommunicateActivity.class));
        // Counted before deliver, so the wait below sees the fuel session's own subscription
        // arrive.
        long before = count(heard, "/order/subscribe");
        deliver(socket);
        until(() -> count(heard, "/order/subscribe") > before);
        // The fuel session stays open and ready for a fuel order, also when the technician gives
        // the tyre order up.
        assertEquals(View.VISIBLE, fuel.findViewById(R.id.btn_oc_sendorder).getVisibility());
        assertTrue(fuel.findViewById(R.id.edt_oc_OilL).isEnabled());
        state().refuse(tyre);
        // The refusal is broadcast as a process frame. The fuel chat must have heard it and still
        // stay open.
        until(() -> count(heard, "/order/process") >= 1);
        assertFalse(fuel.isFinishing());

        // A second tyre order, plus a fuel order whose id is kept for the truck to take.
        order(socket, 2, 402, "53", "1");
        long oil = order(socket, 1, 301, "31", "100");
        tap(nearby("换备胎"), "钱师傅-丰台补胎站");
        Activity chat = shown(started(TireOrderCommunicateActivity.class));
        deliver(socket);
        // The tyre chat shows its own order's estimate before the fuel truck acts.
        until(() -> text(chat, R.id.tv_tireEstimate_price).equals("55.00"));
        state().take(oil);
        // A second process frame means the fuel truck's take has reached the screens, and the tyre
        // chat is checked against it.
        until(() -> count(heard, "/order/process") >= 2);
        // The tyre session still shows the tyre order, not the fuel truck's.
        assertEquals("55.00", text(chat, R.id.tv_tireEstimate_price));
        stop(socket);
    }

    @Test
    public void theChatShowsTheOrderUnderWayAndClosesWhenTheTechnicianGivesItUp() {
        newDriver("13977714009");
        ServiceController<SecketService> socket = socket();
        // The order exists before the chat opens, so the chat opens on it and disables sending.
        long id = order(socket, 2, 402, "53", "1");
        tap(nearby("换备胎"), "钱师傅-丰台补胎站");
        Activity chat = shown(started(TireOrderCommunicateActivity.class));
        deliver(socket);
        until(() -> !chat.findViewById(R.id.btn_tireOrder_sendorder).isEnabled());
        assertEquals("55.00", text(chat, R.id.tv_tireEstimate_price));
        state().refuse(id);
        // The technician's refusal closes the chat on its own.
        until(chat::isFinishing);
        stop(socket);
    }
}
