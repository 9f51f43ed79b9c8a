/*
 * Drives the app's repair screens under Robolectric against a backend whose state the tests both
 * change and read. Each test starts logged out with a cached address, then either walks the
 * screens through AppDriver or creates an order through the app's own model, and checks the
 * backend's order JSON: goods names, log statuses and complaints. The helpers build blocks with
 * their troubles, add and approve a truck, and reload the cached user. They also find list rows by
 * exact text and count socket open and close lines in the backend log. repairOrder reads the
 * current truck from the cached auth, so a driver must be set up with an approved truck first.
 */
package com.melratra.ucar.business;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.dialog;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.result;
import static com.melratra.ucar.AppDriver.tap;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.Goods;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.R;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.business.ui.order.DialogComplaintActivity_;
import com.melratra.ucar.business.ui.order.OrderProcessActivity_;
import com.melratra.ucar.business.ui.repair.DialogTroubleActivity_;
import com.melratra.ucar.business.ui.repair.RepairDetailActivity_;
import com.melratra.ucar.business.ui.repair.RepairListActivity2_;
import com.melratra.ucar.business.ui.repair.RepairListActivity_;
import com.melratra.ucar.business.ui.repair.RepairOrgActivity_;
import com.melratra.ucar.business.ui.repair.SelectBlockActivity_;
import com.melratra.ucar.personal.model.TruckModel_;
import com.melratra.ucar.personal.ui.truck.ImprovedListActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.WebSocket;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.model.UserModel_;
import com.melratra.ucar.utils.ui.LoginDialogActivity_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Finding a repair shop and viewing it, ordering a repair by choosing the faulty parts, ordering
 * a repair from a listed mechanic, following the order and confirming its steps, complaining
 * about it, from the main screen against the backend stand-in, the driver standing about 2 km north
 * of the seed's first repair shop (兴旺汽修厂, mechanics 周兴旺 and 马力).
 */
@RunWith(RobolectricTestRunner.class)
public class RepairJobsTest {

    @Before
    public void loggedOutNearTheRepairShops() {
        // Clearing the cached auth makes every test start logged out; tests that need a driver log
        // in through driver() or login() themselves.
        AuthManager.cacheAuth(null);
        // No fix now: the app goes by the address it cached last, with the area code that the
        // reverse geocoder (Baidu's web service, not rebuilt) gave it then.
        System.clearProperty("ucar.location");
        // The coordinates, street text and area code set here feed every later order: repairOrder
        // copies all of them into the request, and mechanics() passes the address as an intent
        // extra.
        MyAddress address = new MyAddress(40.0300, 116.4300, "北京市朝阳区北苑路168号");
        address.setAdCode(110105);
        // Screens and repairOrder read this through AddressCache.getAddress, so it must be stored
        // before any screen opens.
        AddressCache.setAddress(address);
    }

    /** The repair shops near the driver, from the home tab's repair tile. */
    private static Activity repairShops() {
        // AppDriver.next waits for the activity of the given class started by the tap and returns
        // it.
        click(AppDriver.mainScreen(), R.id.ll_repair);
        return AppDriver.next(RepairListActivity2_.class);
    }

    /**
     * The mechanics who repair the chosen blocks (their troubles under each), as the screen is
     * started by an intent with the extras it reads (nothing in the app starts it).
     */
    private static Activity mechanics(Activity main, ArrayList<GoodsBean> blocks) {
        // The generated intent builder carries the address and the blocks as extras, and open
        // starts that intent directly instead of going through the main screen.
        return AppDriver.open(RepairListActivity_.intent(main).address(AddressCache.getAddress()).goodsList(blocks).get());
    }

    /**
     * A block of the truck (order type 8: steering and brakes, 10: electrics) with the troubles
     * chosen under it, given as id and name pairs.
     */
    private static GoodsBean block(String id, String name, int orderType, String... troubles) {
        // A block has parent "0" and the block info type; its troubles below get the block's id as
        // parent, which is how the backend keeps them together once the list is flat.
        GoodsBean block = new GoodsBean(id, 0, 0, "0", name, "0", Goods.INFOTYPE_BLOCK, orderType);
        block.setSub(new ArrayList<GoodsBean>());
        // Troubles are read in pairs, id then name, so ("805", name) gives one trouble; an odd
        // count fails on troubles[i + 1] with an index error.
        for (int i = 0; i < troubles.length; i += 2) {
            block.getSub().add(new GoodsBean(troubles[i], 0, 0, "0", troubles[i + 1], id, Goods.INFOTYPE_TROUBLE, orderType));
        }
        return block;
    }

    /** A logged-in driver whose truck, added by the app's own call, the backend has approved. */
    private static Auth driver(String phone) {
        login(phone);
        // The truck is approved before the auth is returned, so the returned user's current truck
        // is the approved one.
        approve(addTruck(), phone);
        // geteAuth returns what the last refreshUser cached, which already holds the approved
        // truck.
        return AuthManager.geteAuth();
    }

    private static TruckInfo addTruck() {
        // blockingFirst waits for the first response, so the truck exists in the backend before
        // the user data is reloaded.
        TruckInfo truck = TruckModel_.getInstance_(app()).add(null, "licence-a.jpg", "licence-b.jpg").blockingFirst().getData();
        refreshUser();
        return truck;
    }

    private static void approve(TruckInfo truck, String phone) {
        // For an 11-digit phone, substring(6) keeps its last five digits for the plate and
        // substring(4) its last seven for the VIN, so the 10-character prefix plus seven digits
        // makes a 17-character VIN and each phone gets its own plate and VIN.
        backend().state().personal.approveTruck(truck.getId(), "京A" + phone.substring(6), "解放", "J6P", "重型半挂牵引车", "LFWSRXRJ0A" + phone.substring(4));
        refreshUser();
    }

    /** The app takes up the driver's data anew (its current truck). */
    private static void refreshUser() {
        // Reloading the user from the backend and caching it is what lets screens and repairOrder
        // see a newly added or approved truck.
        AuthManager.cacheAuth(UserModel_.getInstance_(app()).findUserInfo().blockingFirst().getData());
    }

    /**
     * A repair order of the driver at the mechanic for two troubles (braking pulls to one side,
     * a headlight is out), as the part-choosing screen sends it (the job itself is tested through
     * its screens): its id.
     */
    private static String repairOrder(Auth user, String mechanicId) {
        MyAddress address = AddressCache.getAddress();
        List<GoodsBean> goods = new ArrayList<>();
        // Each block is added before its troubles and then loses its sub list, so the request
        // carries a flat list: block 1, trouble 805, block 2, trouble 808.
        for (GoodsBean block : new GoodsBean[]{block("1", "转向/制动", 8, "805", "刹车跑偏"), block("2", "电气", 10, "808", "大灯不亮")}) {
            goods.add(block);
            goods.addAll(block.getSub());
            block.setSub(null);
        }
        CreateOrderReq req = new CreateOrderReq();
        req.setCome(true);
        req.setLat(address.getLatitude());
        req.setLng(address.getLongitude());
        req.setOrderAddress(address.getAddrStr());
        req.setOrderType(17);
        req.setRepairId(mechanicId);
        req.setTo(mechanicId);
        // The truck id comes from the cached auth's current truck, so this needs the driver()
        // set-up and not just a login.
        req.setTruckId(user.getCurrentTruck().getId());
        req.setUserId(user.getId());
        req.setGoods(goods);
        req.setAreaId(address.getAdCode());
        // The returned order id is what order(), orderScreen and the backend's takeOrder,
        // advanceOrder and refuseOrder calls all look the order up by.
        return OrderModel_.getInstance_(app()).createOrder(req).blockingFirst().getData().getId();
    }

    /** The driver's orders in the backend, oldest first. */
    private static List<JsonObject> orders(Auth user) {
        List<JsonObject> mine = new ArrayList<>();
        // Orders keep the backend's own order; only those whose userId matches the driver are
        // kept.
        for (JsonObject o : backend().state().business().orders()) {
            if (o.get("userId").getAsString().equals(user.getId())) {
                mine.add(o);
            }
        }
        return mine;
    }

    private static JsonObject order(String id) {
        for (JsonObject o : backend().state().business().orders()) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        // An unknown id fails the test at once rather than giving back null.
        throw new AssertionError("no order " + id);
    }

    private static List<String> goodsNames(JsonObject order) {
        List<String> names = new ArrayList<>();
        for (JsonElement g : order.getAsJsonArray("goods")) {
            names.add(g.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    private static List<Integer> statuses(JsonObject order) {
        List<Integer> statuses = new ArrayList<>();
        for (JsonElement log : order.getAsJsonArray("logs")) {
            // One status per log entry, in the log's order, so the list records the order's steps
            // as the backend stored them.
            statuses.add(log.getAsJsonObject().get("status").getAsInt());
        }
        return statuses;
    }

    /** Whether a text on the screen (or its dialog) holds the part. */
    private static boolean shows(Activity screen, String part) {
        // Unlike the view version below, this matches any text that contains the part, not only an
        // equal one.
        for (String text : texts(screen)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The text's row in a list on the screen, once it shows. */
    private static View row(Activity screen, String text) {
        View[] found = new View[1];
        // until retries the search until it finds a row; the one-element array lets the lambda
        // hand the found view back out.
        until(() -> (found[0] = row(screen.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    private static View row(View view, String text) {
        // A view counts as a row only when its direct parent is a RecyclerView and some TextView
        // inside it equals the text; otherwise the search goes depth-first through the children
        // and the first match wins.
        if (view.getParent() instanceof RecyclerView && shows(view, text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = row(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // Equality, not containment, so "马力" does not match a longer text that only contains it.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Ticks the check box with the text (a trouble). */
    private static void tick(Activity screen, String text) {
        // The check box is looked up inside the found row, then the main looper is idled so the
        // click's handlers run before the next check.
        row(screen, text).findViewById(R.id.cb_trouble).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The order's screen, from the orders tab of the main screen. */
    private static Activity orderScreen(Activity main, String orderId) {
        click(main, R.id.rb_order);
        // The orders tab lists each order by the "订单编号：" label followed by the order code, which
        // is read from the backend's copy of the order.
        tap(main, "订单编号：" + order(orderId).get("orderCode").getAsString());
        return AppDriver.next(OrderProcessActivity_.class);
    }

    /** Whether the backend's push socket is open for the phone (its log tells). */
    private static boolean socketOpen(String phone) {
        // Only the exact line for this phone counts, so a socket open for another driver does not
        // satisfy it.
        return backend().log().contains("socket open for " + phone);
    }

    /** Whether every push socket the backend took is closed again. */
    private static boolean socketsClosed() {
        int open = 0;
        for (String line : backend().log()) {
            // A running count: plus one for each open, minus one for each close, so the log lines
            // open, open, closed give 1 and do not count as all closed.
            open += line.startsWith("socket open for ") ? 1 : line.startsWith("socket closed for ") ? -1 : 0;
        }
        return open == 0;
    }

    @Test
    public void theDriverFindsARepairShopByItsQualificationAndViewsIt() {
        Activity shops = repairShops();
        // Both shops must have loaded before their deal counts are read.
        until(() -> shows(shops, "兴旺汽修厂") && shows(shops, "路路通汽车救援"));
        List<String> shown = texts(shops);
        assertTrue(shown.contains("成交2150单") && shown.contains("成交640单"));

        // Only the second-class shops.
        click(shops, R.id.tv_right);
        // The filter is the popup most recently shown by the tap on tv_right.
        PopupWindow filter = shadowOf(app()).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        filter.getContentView().findViewById(R.id.rb_level_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a level closes the filter popup as well as reloading the list.
        assertFalse(filter.isShowing());
        until(() -> !shows(shops, "兴旺汽修厂"));
        assertTrue(shows(shops, "路路通汽车救援"));

        // Then the first-class ones, and the shop there.
        click(shops, R.id.tv_right);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rb_level_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        until(() -> shows(shops, "兴旺汽修厂") && !shows(shops, "路路通汽车救援"));
        tap(shops, "成交2150单");
        Activity shop = AppDriver.next(RepairOrgActivity_.class);
        // The staff count label shows only once the shop's details have loaded, so it is waited
        // for before the rest is read.
        until(() -> texts(shop).contains("员工列表(2人)"));
        shown = texts(shop);
        assertTrue(shown.toString(), shown.containsAll(List.of("兴旺汽修厂", "北京市朝阳区北湖渠路20号", "2.3km",
                "成交2150单", "优惠买单(9.5折)", "周兴旺", "马力", "诊断", "修得好，价格透明")));
        assertTrue(shows(shop, "保养送机油格"));

        // A mechanic is asked for a diagnosis only by a logged-in driver.
        row(shop, "周兴旺").findViewById(R.id.tv_diagnosis).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.next(LoginDialogActivity_.class);
        // Nothing else is started after the login dialog, so the part-choosing screen is not
        // reached while logged out.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void theDriverOrdersARepairByChoosingTheFaultyParts() {
        // The diagnosis tap reaches the part-choosing screen only for a logged-in driver, so the
        // driver is set up first.
        Auth user = driver("13700060201");
        Activity shops = repairShops();
        tap(shops, "成交2150单");
        Activity shop = AppDriver.next(RepairOrgActivity_.class);
        row(shop, "周兴旺").findViewById(R.id.tv_diagnosis).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity parts = AppDriver.next(SelectBlockActivity_.class);
        // Nothing chosen yet: the button takes no tap.
        assertFalse(parts.findViewById(R.id.tv_btn).isClickable());

        // The engine's troubles need the truck's engine first.
        tap(parts, "发动机");
        // The engine block opens the truck-improvement list with blockType 1 rather than a trouble
        // dialog.
        assertEquals(1, AppDriver.next(ImprovedListActivity_.class).getIntent().getIntExtra("blockType", 0));

        tap(parts, "转向/制动");
        Activity troubles = AppDriver.next(DialogTroubleActivity_.class);
        assertTrue(texts(troubles).contains("选择转向/制动的故障现象"));
        tick(troubles, "刹车跑偏");
        tick(troubles, "转向沉重");
        // The dialog's button counts the ticked troubles, so two ticks show "已选2项".
        until(() -> "确定（已选2项）".equals(((TextView) troubles.findViewById(R.id.tv_btn)).getText().toString()));
        click(troubles, R.id.tv_btn);
        // result hands the dialog's result back to the part-choosing screen, which then counts the
        // troubles under each block.
        result(parts, troubles);
        // Once one block has troubles the main button becomes clickable, and tv_num in the block's
        // row shows how many were chosen.
        until(() -> parts.findViewById(R.id.tv_btn).isClickable()
                && "2".equals(((TextView) row(parts, "转向/制动").findViewById(R.id.tv_num)).getText().toString()));

        tap(parts, "电气");
        Activity electrics = AppDriver.next(DialogTroubleActivity_.class);
        tick(electrics, "大灯不亮");
        click(electrics, R.id.tv_btn);
        result(parts, electrics);
        until(() -> "1".equals(((TextView) row(parts, "电气").findViewById(R.id.tv_num)).getText().toString()));

        click(parts, R.id.tv_btn);
        Activity process = AppDriver.next(OrderProcessActivity_.class);
        until(() -> texts(process).contains("等待周兴旺诊断预估"));
        assertTrue(texts(process).containsAll(List.of("刹车跑偏", "转向沉重", "大灯不亮")));

        List<JsonObject> orders = orders(user);
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals(17, order.get("orderType").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        // The diagnosis tap on the first mechanic's row made the order for repairer 3008.
        assertEquals("3008", order.getAsJsonObject("repair").get("id").getAsString());
        // The sixth goods entry, the mileage fee, is not one of the chosen items; it comes after
        // the blocks and their troubles.
        assertEquals(List.of("转向/制动", "刹车跑偏", "转向沉重", "电气", "大灯不亮", "里程费"), goodsNames(order));
        JsonObject mile = order.getAsJsonArray("goods").get(5).getAsJsonObject();
        // The fee's count equals the repairer's distance and its price is 5.0 a unit, so the fee
        // grows with the distance.
        assertEquals(order.getAsJsonObject("repair").get("distance").getAsDouble(), mile.get("count").getAsDouble(), 0.001);
        assertEquals(5.0, mile.get("price").getAsDouble(), 0.001);
    }

    @Test
    public void theDriverOrdersARepairFromAListedMechanic() {
        // Only a login here: the truck is added but stays in review until approve below.
        Auth user = login("13700060301");
        TruckInfo truck = addTruck();
        ArrayList<GoodsBean> blocks = new ArrayList<>(List.of(
                block("1", "转向/制动", 8, "805", "刹车跑偏", "806", "转向沉重"), block("2", "电气", 10, "808", "大灯不亮")));

        // The truck is still in review: no mechanics are looked for.
        Activity main = AppDriver.mainScreen();
        Activity inReview = mechanics(main, blocks);
        // Without an approved truck the list shows a dialog instead of mechanics.
        until(() -> dialog() != null && dialog().isShowing());
        assertTrue(texts(inReview).contains("当前没有可使用的车辆"));
        // tv_left closes the dialog, and the list stays without mechanics.
        dialog().findViewById(R.id.tv_left).performClick();
        assertFalse(shows(inReview, "周兴旺"));
        inReview.finish();

        // Once the truck is approved the same intent now loads mechanics.
        approve(truck, "13700060301");
        Activity list = mechanics(main, blocks);
        until(() -> shows(list, "周兴旺") && shows(list, "马力"));
        // 郑通 repairs no electrics.
        assertFalse(shows(list, "郑通"));

        // By deals: most first, then fewest first.
        click(list, R.id.tv_sort_price);
        until(() -> texts(list).indexOf("周兴旺") >= 0 && texts(list).indexOf("周兴旺") < texts(list).indexOf("马力"));
        click(list, R.id.tv_sort_price);
        until(() -> texts(list).indexOf("马力") >= 0 && texts(list).indexOf("马力") < texts(list).indexOf("周兴旺"));

        tap(list, "马力");
        Activity detail = AppDriver.next(RepairDetailActivity_.class);
        until(() -> texts(detail).contains("保养细致"));
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.containsAll(List.of("马力", "成交620单", "3")));
        // The detail screen shows an estimated mileage fee before the order is made.
        assertTrue(shows(detail, "预计里程费：￥"));

        click(detail, R.id.tv_btn);
        Activity process = AppDriver.next(OrderProcessActivity_.class);
        until(() -> texts(process).contains("等待马力诊断预估"));

        List<JsonObject> orders = orders(user);
        assertEquals(1, orders.size());
        // Choosing the second mechanic from the list gives repairer 3009 on the order.
        assertEquals("3009", orders.get(0).getAsJsonObject("repair").get("id").getAsString());
        assertEquals(List.of("转向/制动", "刹车跑偏", "转向沉重", "电气", "大灯不亮", "里程费"), goodsNames(orders.get(0)));
    }

    @Test
    public void theDriverFollowsTheRepairAndConfirmsTheEstimate() {
        Auth user = driver("13700060401");
        String id = repairOrder(user, "3008");
        // A fresh push socket, for this driver.
        WebSocket.closeWebSocket();
        until(RepairJobsTest::socketsClosed);
        Activity main = AppDriver.mainScreen();
        until(() -> socketOpen("13700060401"));

        Activity process = orderScreen(main, id);
        until(() -> texts(process).contains("等待周兴旺诊断预估"));
        TextView button = process.findViewById(R.id.tv_button);
        assertEquals("确认订单", button.getText().toString());
        // Nothing to confirm before the mechanic's estimate.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), statuses(order(id)));

        backend().state().business().takeOrder(id);
        until(() -> texts(process).contains("周兴旺已诊断预估，请确认订单"));
        assertTrue(texts(process).containsAll(List.of("刹车跑偏检修", "大灯不亮检修")));
        // The estimate is the backend's amount with two decimal places, as the screen prints it.
        String estimate = "￥" + order(id).get("amount").getAsBigDecimal().setScale(2);
        assertTrue(texts(process).contains(estimate));
        click(process, R.id.tv_button);
        until(() -> ShadowToast.showedToast("操作成功"));
        until(() -> texts(process).contains("等待周兴旺确认订单"));
        assertEquals("查看位置", button.getText().toString());

        // Each advanceOrder step is pushed to the open screen, which updates its status text
        // without a reload.
        backend().state().business().advanceOrder(id, 3);
        until(() -> texts(process).contains("周兴旺已接单，正在赶来"));
        // Closed and opened again: the closed screen no longer follows the order.
        process.finish();
        // destroy tears the first screen down, so a later push must reach only the new screen.
        AppDriver.destroy(process);
        Activity again = orderScreen(main, id);
        until(() -> texts(again).contains("周兴旺已接单，正在赶来"));
        backend().state().business().advanceOrder(id, 4);
        until(() -> texts(again).contains("周兴旺正在为您服务"));
        long later = System.currentTimeMillis() + 1000;
        // Waiting over a second gives any push time to reach the destroyed screen, so the
        // assertion below tests that it did not.
        until(() -> System.currentTimeMillis() > later);
        assertFalse(texts(process).contains("周兴旺正在为您服务"));
        backend().state().business().advanceOrder(id, 5);
        until(() -> texts(again).contains("周兴旺已完成服务"));
        assertEquals("去支付", ((TextView) again.findViewById(R.id.tv_button)).getText().toString());
        assertTrue(texts(again).contains(estimate));

        JsonObject order = order(id);
        // Every step the test went through is logged in order, and the third entry, the confirm
        // tap, carries the driver's id.
        assertEquals(List.of(0, 1, 2, 3, 4, 5), statuses(order));
        assertEquals(user.getId(), order.getAsJsonArray("logs").get(2).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void theDriverComplainsAboutARepairTheMechanicDropped() {
        Auth user = driver("13700060501");
        String id = repairOrder(user, "3008");
        // The repairer refuses before the driver opens the order, so the screen starts in the
        // cancelled state.
        backend().state().business().refuseOrder(id);

        Activity process = orderScreen(AppDriver.mainScreen(), id);
        until(() -> texts(process).contains("周兴旺已成功取消订单"));
        TextView button = process.findViewById(R.id.tv_button);
        assertEquals("投诉", button.getText().toString());
        button.performClick();
        Activity complaint = AppDriver.next(DialogComplaintActivity_.class);
        until(() -> texts(complaint).containsAll(List.of("服务态度差", "到达太慢", "乱收费", "技术不过关")));

        // Nothing written yet.
        click(complaint, R.id.tv_submit);
        assertTrue(ShadowToast.showedToast("请填写投诉内容！"));
        assertEquals(0, order(id).getAsJsonArray("complains").size());

        tap(complaint, "服务态度差");
        tap(complaint, "技术不过关");
        ((EditText) complaint.findViewById(R.id.edt_comlaints_content)).setText("  接单后不来，电话也不接  ");
        click(complaint, R.id.tv_submit);
        until(complaint::isFinishing);
        result(process, complaint);
        until(() -> ShadowToast.showedToast("投诉成功"));
        // One complaint an order: the button no longer takes a tap.
        until(() -> !button.hasOnClickListeners());
        assertEquals("投诉", button.getText().toString());

        JsonObject complain = order(id).getAsJsonArray("complains").get(0).getAsJsonObject();
        assertEquals(user.getId(), complain.get("userId").getAsString());
        assertEquals("接单后不来，电话也不接", complain.get("content").getAsString());
        // Labels are stored by their 1-based position in the shown list, joined by commas: the
        // first and fourth tapped give "1,4".
        assertEquals("1,4", complain.get("complainLabels").getAsString());
    }

    @Test
    public void theDriverMayCancelTheRepairOnlyUntilConfirmingTheEstimate() {
        Auth user = driver("13700060801");
        String id = repairOrder(user, "3009");
        backend().state().business().takeOrder(id);

        Activity process = orderScreen(AppDriver.mainScreen(), id);
        until(() -> texts(process).contains("马力已诊断预估，请确认订单"));
        click(process, R.id.tv_right);
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        View cancel = menu.getContentView().findViewById(R.id.tv_cancle_order);
        // While the estimate waits for the driver's confirmation, the top-right menu offers
        // cancelling.
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());
        assertTrue(texts(process).contains("您确定取消订单吗？"));
        // tv_right confirms the cancel dialog.
        dialog().findViewById(R.id.tv_right).performClick();
        until(() -> texts(process).contains("您已成功取消订单"));
        assertTrue(ShadowToast.showedToast("操作成功"));
        assertEquals("投诉", ((TextView) process.findViewById(R.id.tv_button)).getText().toString());
        JsonObject order = order(id);
        // The driver's cancel is logged as status 9 right after the backend's take, and that entry
        // carries the driver's id.
        assertEquals(List.of(0, 1, 9), statuses(order));
        assertEquals(user.getId(), order.getAsJsonArray("logs").get(2).getAsJsonObject().get("userId").getAsString());

        // Cancelled: the menu offers no cancelling any more.
        click(process, R.id.tv_right);
        // Once cancelled, the same menu hides its cancel entry.
        assertEquals(View.GONE, shadowOf(app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_cancle_order).getVisibility());
    }
}
