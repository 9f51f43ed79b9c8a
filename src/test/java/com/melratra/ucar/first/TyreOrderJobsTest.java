/*
 * Drives the app's tyre screens under Robolectric against the backend reached through Legacy's
 * call and state, each test registering a driver under its own phone number. Setup points the
 * ucar.location property at a temporary location file and waits until the app reports city code
 * 131. Teardown clears that property and sets PayTask back to answering unpaid. Orders are built
 * with the same calls the app makes, in stages: fixOrder, then confirmedOrder, then paidOrder.
 * Tests open screens with those order ids, fire the polling service by hand, and check toasts,
 * started activities and the backend's order status.
 */
package com.melratra.ucar.first;

import static com.melratra.ucar.AppDriver.receiversAsOnAndroid14;
import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.dialog;
import static com.melratra.ucar.AppDriver.next;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.started;
import static com.melratra.ucar.AppDriver.tap;
import static com.melratra.ucar.AppDriver.text;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.toast;
import static com.melratra.ucar.AppDriver.type;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.first.Legacy.SERVER;
import static com.melratra.ucar.first.Legacy.call;
import static com.melratra.ucar.first.Legacy.register;
import static com.melratra.ucar.first.Legacy.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alipay.sdk.app.PayTask;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.activity.AlreadyEvaluateActivity;
import com.melratra.ucar.activity.BuyNewTireMapActivity;
import com.melratra.ucar.activity.EvaluateActivity;
import com.melratra.ucar.activity.FigureListActivity;
import com.melratra.ucar.activity.OrderPayActivity;
import com.melratra.ucar.activity.TirePurchaseActivity;
import com.melratra.ucar.activity.TirePurchaseActivity2;
import com.melratra.ucar.activity.UpdateTireActivity;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.LoginResponse;
import com.melratra.ucar.bean.QueryOrderIdResponse;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.cmbcbank.CmbcParamWebActivity;
import com.melratra.ucar.service.PollingService;
import com.melratra.ucar.ui.MainActivity_;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.LoadingDialog;
import com.valnovio.wepayplatform.BindedBankcardActivity;
import com.valnovio.wepayplatform.BindedBankcardPayActivity;
import com.valnovio.wepayplatform.PayMentActivity;
import com.valnovio.wepayplatform.PayMentSuccessActivity;
import com.valnovio.wepayplatform.widgets.EableClearEditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import wepayserver.WepayServer;

/**
 * Buying new tyres, ordering a tyre change, waiting for the tyre technician, confirming or
 * cancelling, paying a tyre order, rating it and seeing the rating, and the wepay card payment
 * from the tyre order's pay screen: the first version's tyre screens against the backend stand-in,
 * each test with a driver of its own, the device in Beijing near the tyre technicians.
 */
@RunWith(RobolectricTestRunner.class)
public class TyreOrderJobsTest {
    /**
     * Created by the first wepay test run in this JVM and reused afterwards, so the server, its
     * port property and its merchant are set up only once; nothing here stops it.
     */
    private static WepayServer wepay;

    @Before
    public void inBeijing() throws IOException {
        // The location is written to a fresh temporary file on every run, so parallel or repeated
        // runs never share one file.
        File file = File.createTempFile("location", ".properties");
        Files.write(file.toPath(), ("latitude=39.92\nlongitude=116.41\naddrStr=北京市东城区王府井大街1号\ncity=北京市\n"
                + "cityCode=131\n").getBytes(StandardCharsets.UTF_8));
        // Must be set before Location() runs; the wait below then blocks until the city code 131
        // from the file has been taken up, so every test starts with its city known.
        System.setProperty("ucar.location", file.getPath());
        AppApplication.Location();
        until(() -> "131".equals(AppApplication.getCityCode()));
    }

    @After
    public void noLocationLeft() {
        System.clearProperty("ucar.location");
        // The paid answer is reset because g133 switches Alipay to succeed, and a later test
        // paying through Alipay would otherwise see a success it never asked for.
        PayTask.answerPaidForTest(false);
    }

    /** A new driver whose truck comes from the driving licence sent at registration; logged in. */
    private static UserMessage driver(String phone) throws Exception {
        UserMessage user = register(phone);
        // The licence name is built from the phone number, so each driver's upload is distinct,
        // and the server sees it under the driver's user id in the same city as the device.
        call("user/v1_1_0/register/upload/driveurl", new JSONObject().put("driveLicenceUrl", "licence-" + phone + ".jpg")
                .put("userId", user.getUserId()).put("locationName", "北京市"), LoginResponse.class);
        return user;
    }

    /** A tyre repair of patches, ordered by the app's call: its id. */
    private static long fixOrder(int patches) throws Exception {
        // Part 511 is the patch part, the same id as the patch row in fixData; partNumber is the
        // number of patches.
        JSONObject part = new JSONObject().put("partId", 511).put("partNumber", patches);
        Return made = call("order/tire/v1_0_0/fix", new JSONObject().put("driverLat", 39.92).put("driverLng", 116.41)
                .put("tireParts", new JSONArray().put(part)), Return.class);
        // A code of 0 means the order was made; the server's msg is the assertion message, so a
        // failure shows its reason.
        assertEquals(made.getMsg(), 0, made.getCode());
        // The data field carries the new order's id as a decimal string.
        return Long.parseLong(made.getData());
    }

    /** Two patches, taken by 李师傅 (301), done and confirmed by the driver: it waits for payment. */
    private static long confirmedOrder() throws Exception {
        long order = fixOrder(2);
        // The order of steps matters: technician 301 takes the order, the order is completed, and
        // only then does the driver confirm it, passing the same repairId.
        state().take(order, 301);
        state().complete(order);
        assertEquals(0, call("order/tire/v1_0_0/confirm?orderId=" + order + "&repairId=301", null, Return.class).getCode());
        return order;
    }

    /** The confirmed repair, paid through Alipay (the bank reports it paid). */
    private static long paidOrder() throws Exception {
        long order = confirmedOrder();
        // The Alipay trade number comes from the order's own detail, so the payment created next
        // is tied to this order.
        String number = call("order/v1_1_0/detail?orderId=" + order, null, QueryOrderIdResponse.class).getData()
                .getPayInfo().getAlipayParam().getOutTradeNo();
        call("alipay/v1_0_0/create", new JSONObject().put("out_trade_no", number), Return.class);
        // The order is marked paid separately from the Alipay record, so the tests don't depend on
        // the app hearing back from Alipay.
        state().markPaid(order);
        return order;
    }

    /** What the tyre-change screen is given: patches, and tyre changes among the services. */
    private static String fixData(int patches, int changes) {
        // Builds a patch row at 50 each, then a service group whose children are tyre changes at
        // 60 each and balancing at 40 with a count that is always 0. For fixData(2, 1) that is
        // 2×50 + 1×60 = 160, which g131 expects as "160.00"; fixData(0, 0) orders nothing at all.
        return "{\"priceOfKm\":2,\"tireParts\":[{\"partId\":511,\"partName\":\"补胎\",\"partUnit\":\"处\",\"partNumber\":"
                + patches + ",\"partPrice\":50,\"xtsId\":511},{\"partName\":\"需要配套服务\",\"childrenParts\":["
                + "{\"partId\":512,\"partName\":\"换胎\",\"partUnit\":\"条\",\"partNumber\":" + changes
                + ",\"partPrice\":60,\"xtsId\":512},{\"partId\":513,\"partName\":\"动平衡\",\"partUnit\":\"条\","
                + "\"partNumber\":0,\"partPrice\":40,\"xtsId\":513}]}]}";
    }

    /**
     * Reads a private field by reflection. getDeclaredField looks only at the screen's exact
     * class, not its superclasses. Any reflective failure is rethrown unchecked, so the calling
     * test fails at that point.
     */
    private static Object field(Object screen, String name) {
        try {
            java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns only once the adapter exists and holds exactly count rows, so the caller can index
     * rows 0 to count−1 at once.
     */
    private static ListView rows(Activity screen, int id, int count) {
        ListView list = screen.findViewById(id);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** The polling alarm the wait screen set goes off: its service polls and reports. */
    private static void poll() {
        // Reads the next alarm scheduled on the shadow AlarmManager and the intent inside its
        // PendingIntent. The action is checked to be PollingService's, and the service is then
        // created and run once with that intent. A wait screen must already have scheduled the
        // alarm, or there is nothing to read.
        AlarmManager alarms = app().getSystemService(AlarmManager.class);
        Intent service = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(PollingService.ACTION, service.getAction());
        Robolectric.buildService(PollingService.class, service).create().startCommand(0, 1);
    }

    /** The title's cancel button, then the dialog's OK. */
    private static void cancel(Activity map) {
        ((BaseActivity) map).getNext().performClick();
        // The confirm dialog opened by the title button must be the one dialog() returns, so
        // nothing may open another dialog between the two clicks.
        dialog().findViewById(R.id.title_ok).performClick();
    }

    /** Waits for real time only: the app's main thread stands still meanwhile. */
    private static void meanwhile(BooleanSupplier condition) throws InterruptedException {
        // Gives the server 20 seconds, checking every 20 ms. A condition that is already true
        // returns at once, without sleeping.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("the server did not get there in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static long payments(long order, String channel) {
        // Counts the payment records the backend holds for this order on one channel, such as
        // "WXPAY" or "ALIPAY"; a failed attempt still counts.
        return state().payments().stream().filter(p -> p.get("orderId").getAsLong() == order
                && p.get("channel").getAsString().equals(channel)).count();
    }

    private static void payWith(Activity pay, int button) {
        // The pay button opens a chooser dialog; button is the id of the channel's row in that
        // chooser.
        click(pay, R.id.btn_surePay);
        dialog().findViewById(button).performClick();
    }

    @Test
    public void g130BuysTwoTyresWithATreadPatternFromTheList() throws Exception {
        driver("13912000301");
        Activity buy;
        // The server is slow: the tyre types and patterns are not in yet when the driver taps
        // their rows, which open no picker meanwhile (the loading dialog is the last one shown).
        synchronized (backend().state()) {
            buy = open(new Intent(app(), TirePurchaseActivity.class));
            click(buy, R.id.tire_type);
            click(buy, R.id.tire_figure);
            assertTrue(dialog() instanceof LoadingDialog);
        }
        // Tapping plus before a type and pattern are chosen only shows the missing-parameters
        // toast.
        click(buy, R.id.tv_purchaseSuit_plus);
        toast("未选择购买轮胎参数");
        // The screen fills these three private fields from its loads; until they are set, the
        // pickers below would open nothing.
        until(() -> field(buy, "lists") != null && field(buy, "list") != null && field(buy, "list_parts") != null);
        click(buy, R.id.tire_type);
        // Confirming the wheel without turning it takes its first entry.
        dialog().findViewById(R.id.wheel_ok).performClick();
        assertEquals("295/80R22.5 双钱", text(buy, R.id.select_type));
        click(buy, R.id.tire_figure);
        dialog().findViewById(R.id.figure_icon).performClick();
        ListView patterns = rows(next(FigureListActivity.class), R.id.figure_list, 3);
        // Picks the second of the three patterns; its name must then show on the purchase screen.
        patterns.performItemClick(patterns.getAdapter().getView(1, null, patterns), 1, 1);
        assertEquals("横沟花纹", text(buy, R.id.select_figure));

        click(buy, R.id.tv_purchaseSuit_plus);
        // The first tyre makes the order valid; its total is kept to compare with the total for
        // two tyres.
        until(() -> buy.findViewById(R.id.btn_tirePurchase_sure).isEnabled());
        String one = text(buy, R.id.tv_tirepurchase_allFee);
        click(buy, R.id.tv_purchaseSuit_plus);
        until(() -> !text(buy, R.id.tv_tirepurchase_allFee).equals(one));
        String two = text(buy, R.id.tv_tirepurchase_allFee);
        // One tyre more: its price (1480) and its fitting (30).
        assertEquals(1510, Double.parseDouble(two) - Double.parseDouble(one), 0.001);

        click(buy, R.id.btn_tirePurchase_sure);
        // The started intent is opened as is, so the check screen gets the same extras the
        // purchase screen passed.
        Activity check = open(started(TirePurchaseActivity2.class));
        assertEquals(two, text(check, R.id.tv_tp2_all_price));
        assertEquals("60.00", text(check, R.id.tv_tp2_price));
        click(check, R.id.btn_tireOurchase2_sendOrder);
        // The map screen's tag tells it what kind of order it is on: "buy" here, and "update" for
        // a tyre change.
        assertEquals("buy", started(BuyNewTireMapActivity.class).getStringExtra("tag"));
        assertEquals("CREATE", state().orderStatus(state().orders("13912000301").get(0)));
    }

    @Test
    public void g131OrdersATyreChangeOfTwoRepairs() throws Exception {
        driver("13912000302");
        // With no patches and no changes, sending the order is refused with a toast.
        Activity none = open(new Intent(app(), UpdateTireActivity.class).putExtra("data", fixData(0, 0)));
        click(none, R.id.btn_update_sendOrder);
        toast("请选择维修项目");

        Activity change = open(new Intent(app(), UpdateTireActivity.class).putExtra("data", fixData(2, 1)));
        // Two rows: the patch row and the service group.
        rows(change, R.id.update_tire_list, 2);
        assertEquals("160.00", text(change, R.id.all_price));
        assertEquals("2元/公里", text(change, R.id.priceOfKm));
        click(change, R.id.btn_update_sendOrder);
        assertEquals("update", started(BuyNewTireMapActivity.class).getStringExtra("tag"));
        assertEquals("CREATE", state().orderStatus(state().orders("13912000302").get(0)));
    }

    @Test
    public void g132WaitsForTheTechnicianThenCancelsOrConfirms() throws Exception {
        driver("13912000303");
        // This first order is never passed to the screen; the screen opens without an orderId and
        // learns the order from the poll.
        long first = fixOrder(1);
        // Opened as the tyre-change screen opens it: the poll gives the order.
        Activity waiting = open(new Intent(app(), BuyNewTireMapActivity.class).putExtra("tag", "update"));
        // Before any poll, the technician's phone, the confirm button and the phone row are all
        // hidden.
        for (int id : new int[]{R.id.btn_buyTireMap_phone, R.id.btn_sureConfirm, R.id.lly_buyTireMap_phone}) {
            assertEquals(View.GONE, waiting.findViewById(id).getVisibility());
        }
        poll();
        // Still waiting once the order's detail is in: no technician to call yet.
        until(() -> text(waiting, R.id.tv_buyTireMap_totalOrder).startsWith("共接受"));
        assertEquals(View.GONE, waiting.findViewById(R.id.lly_buyTireMap_phone).getVisibility());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.lly_buyTireMap_waiting).getVisibility());
        // Cancelling while still waiting for a technician is accepted, the app returns to the main
        // screen, and the order becomes CANCEL.
        cancel(waiting);
        toast("订单已取消");
        started(MainActivity_.class);
        assertEquals("CANCEL", state().orderStatus(first));

        long order = fixOrder(2);
        Activity map = open(new Intent(app(), BuyNewTireMapActivity.class).putExtra("tag", "update").putExtra("orderId", order));
        // The technician takes the order before the poll, so this poll already reports who
        // accepted it.
        state().take(order, 301);
        poll();
        until(() -> text(map, R.id.tv_buytireMap_content).equals("李师傅 接收您的[更换轮胎]订单"));
        state().complete(order);
        poll();
        // The confirm button appears only after the poll that follows completion.
        until(() -> map.findViewById(R.id.btn_sureConfirm).getVisibility() == View.VISIBLE);
        // Once the service is complete, cancelling is refused with a toast and the order stays
        // open for confirming.
        cancel(map);
        toast("服务已完成，订单不能取消");
        click(map, R.id.btn_sureConfirm);
        // Confirming hands the same order id to the pay screen and moves the order to CONFIRM.
        assertEquals(order, started(OrderPayActivity.class).getLongExtra("orderId", 0));
        assertEquals("CONFIRM", state().orderStatus(order));
    }

    @Test
    public void g133PaysTheTyreOrderOnceTheBankReportsItPaid() throws Exception {
        driver("13912000304");
        long order = confirmedOrder();
        Activity pay = open(new Intent(app(), OrderPayActivity.class).putExtra("orderId", order));
        // The order number has been loaded once the text carries the "TI" prefix.
        until(() -> text(pay, R.id.order_no).startsWith("订单号：TI"));
        // PayTask still answers unpaid here, so the first Alipay attempt ends in the failure
        // toast.
        payWith(pay, R.id.orderpay_apily);
        toast("支付失败");
        payWith(pay, R.id.orderpay_weixin);
        // WeChat Pay only records one WXPAY payment; the order stays unpaid.
        until(() -> payments(order, "WXPAY") == 1);

        // The bank page, as the pay screen's bank call opens it: the payment is not paid.
        JSONObject cmbc = new JSONObject().put("out_trade_no", text(pay, R.id.order_no).substring(4))
                .put("transInfo", "更换轮胎").put("productType", "TIRE_FIX").put("productName", "更换轮胎");
        Activity bank = open(new Intent(app(), CmbcParamWebActivity.class)
                .putExtra("data", call("cmbc/v1_0_0/create", cmbc, Return.class).getData()));
        // Fetches the page the bank screen's WebView loaded and checks that it reports the payment
        // as not paid.
        String page = shadowOf((WebView) bank.findViewById(R.id.mywebView)).getLastLoadedUrl();
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("支付状态：未支付"));
        }

        PayTask.answerPaidForTest(true);
        payWith(pay, R.id.orderpay_apily);
        // The bank reports the new payment paid before the app hears back from Alipay.
        meanwhile(() -> payments(order, "ALIPAY") == 2);
        // The order is marked paid before the main thread resumes, so the app finds it paid and
        // reports success.
        state().markPaid(order);
        toast("支付成功");
        Activity rate = open(started(EvaluateActivity.class));
        assertEquals("李师傅 接收您的[更换轮胎]订单", text(rate, R.id.tv_Evaluate_content));
        assertEquals("PAY", state().orderStatus(order));
    }

    @Test
    public void g134RatesTheTyreServiceWithTwoMarksThenShowsTheRating() throws Exception {
        driver("13912000305");
        long order = paidOrder();
        Activity rate = open(new Intent(app(), EvaluateActivity.class).putExtra("orderId", order).putExtra("repairId", 301L)
                .putExtra("orderStatus", "TIRE_FIX").putExtra("jump_toEvaluate", "from_AllOrderAdapter"));
        // The screen lists three marks to tick.
        ListView marks = rows(rate, R.id.lv_evaluateList, 3);
        // Submitting without stars is refused.
        click(rate, R.id.btn_submitEvaluate);
        toast("请选择星级！");
        ((RatingBar) rate.findViewById(R.id.rb_Evaluate_stars)).setRating(4);
        assertEquals("满意", text(rate, R.id.tv_evalute_describe));
        // The marks come given (satisfied); the driver takes back the third.
        CheckBox third = (CheckBox) marks.getAdapter().getView(2, null, marks);
        assertTrue(third.isChecked());
        // Unticking the third mark must keep it out of the rating shown afterwards.
        third.performClick();
        type(rate, R.id.edt_Evaluate_gradeContent, "补得牢，来得快");
        click(rate, R.id.btn_submitEvaluate);
        toast("评价提交成功");
        started(MainActivity_.class);
        // Submitting moves the order to GRADE and returns to the main screen.
        assertEquals("GRADE", state().orderStatus(order));

        Activity rated = open(new Intent(app(), AlreadyEvaluateActivity.class).putExtra("orderId", order));
        until(() -> text(rated, R.id.evaluate_score).equals("评价内容：补得牢，来得快"));
        assertEquals("满意", text(rated, R.id.tv_evalute_describe));
        List<String> shown = texts(rated);
        // Only the two marks left ticked appear, and the unticked third one does not.
        assertTrue(shown.contains("修补牢靠") && shown.contains("到达及时") && !shown.contains("收费合理"));
    }

    @Test
    public void wp01PaysTheTyreOrderWithASavedCardAndThePayScreenHearsIt() throws Exception {
        // Port 0 lets the server choose a free port; start returns the port actually used, which
        // is then published for the app under ucar.wepay.
        if (wepay == null) {
            wepay = new WepayServer();
            System.setProperty("ucar.wepay", "127.0.0.1:" + wepay.start(0));
            wepay.merchant("ZL10086", "优卡车服");
        }
        UserMessage user = driver("13912000306");
        // The member is registered under the merchant with the app's user id as its id, so the
        // card screen lists this driver's card.
        WepayServer.Member member = wepay.member("ZL10086", String.valueOf(user.getUserId()), "张三", "11010519491231002X");
        // The last argument, "123456", is the card's pay password, which is typed on the keypad
        // below.
        wepay.card(member, "6222021234567890128", "13800001111", "123456");
        long order = confirmedOrder();
        Activity pay = open(new Intent(app(), OrderPayActivity.class).putExtra("orderId", order));
        until(() -> text(pay, R.id.order_no).startsWith("订单号："));
        payWith(pay, R.id.orderpay_bank);
        next(PayMentActivity.class);
        Activity cards = next(BindedBankcardActivity.class);
        // The card list must show the same total as the pay screen, prefixed with ￥.
        String total = "￥" + text(pay, R.id.tv_orderpay_trueRepairFee);
        until(() -> texts(cards).contains(total) && texts(cards).contains("优卡车服"));

        tap(cards, "工商银行");
        Activity card = next(BindedBankcardPayActivity.class);
        String code = null;
        // Scans the server's log for SMS codes sent to the card's phone and keeps the last six
        // characters of the latest one; if none was sent, code stays null.
        for (String line : wepay.log()) {
            if (line.startsWith("SMS code for 13800001111: ")) {
                code = line.substring(line.length() - 6);
            }
        }
        ((EableClearEditText) field(card, "smsCodeInput")).getEditText().setText(code);
        // Each digit of the pay password is tapped on the on-screen keypad.
        for (char digit : "123456".toCharArray()) {
            tap(card, String.valueOf(digit));
        }
        tap(card, "完成");
        tap(card, "支付");
        // The first attempt fails because the order is still unpaid.
        until(() -> texts(card).contains("支付失败：订单未支付"));

        // The first payment record for this order holds the trade number that wepay knows.
        String number = state().payments().stream().filter(p -> p.get("orderId").getAsLong() == order)
                .findFirst().get().get("outTradeNo").getAsString();
        wepay.markPaid(number);
        state().markPaid(order);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(card, "支付");
        tap(next(PayMentSuccessActivity.class), "完成");
        toast("支付成功");
        // After success the app moves on to rating the tyre repair.
        assertEquals("TIRE_FIX", started(EvaluateActivity.class).getStringExtra("orderStatus"));
        assertTrue(wepay.isPaid(number));
    }

    /** An order cancelled elsewhere (by the order's other side, or on another phone): the wait screen says so and closes. */
    @Test
    public void theWaitScreenClosesOnAnOrderCancelledElsewhere() throws Exception {
        driver("13912000307");
        long order = fixOrder(1);
        Activity map = open(new Intent(app(), BuyNewTireMapActivity.class).putExtra("tag", "update").putExtra("orderId", order));
        // The wait screen has loaded the order and shows no technician yet.
        until(() -> map.findViewById(R.id.lly_buyTireMap_phone).getVisibility() == View.GONE);
        // The order is cancelled through the server call rather than on this screen; the next poll
        // must show the toast and close the screen.
        call("order/tire/v1_0_0/cancel?orderId=" + order, null, Return.class);
        poll();
        toast("抱歉，你的订单被取消");
        assertTrue(map.isFinishing());
    }

    /** With a tyre purchase under way too, the repair's wait screen follows and cancels the repair. */
    @Test
    public void theRepairsWaitScreenLeavesAPurchaseAlone() throws Exception {
        receiversAsOnAndroid14();
        driver("13912000309");
        long repair = fixOrder(1);
        // A purchase of one tyre, with part 501, made alongside the repair for the same driver.
        JSONObject tyres = new JSONObject().put("tireId", 701).put("stripeId", 601)
                .put("tireParts", new JSONArray().put(new JSONObject().put("partId", 501).put("partNumber", 1)));
        Return bought = call("order/tire/v1_0_0/buy", new JSONObject().put("driverLat", 39.92).put("driverLng", 116.41)
                .put("buyTireOrderItems", new JSONArray().put(tyres)), Return.class);
        long purchase = Long.parseLong(bought.getData());
        // Opened without an orderId; the poll has to give the screen the repair rather than the
        // purchase.
        Activity waiting = open(new Intent(app(), BuyNewTireMapActivity.class).putExtra("tag", "update"));
        poll();
        until(() -> text(waiting, R.id.tv_buyTireMap_totalOrder).startsWith("共接受"));
        cancel(waiting);
        // Cancelling from this screen cancels only the repair; the purchase stays CREATE.
        until(() -> "CANCEL".equals(state().orderStatus(repair)));
        assertEquals("CREATE", state().orderStatus(purchase));
    }

    /** The pay screen of an order already paid shows what was paid, with no pay button. */
    @Test
    public void aPaidOrderShowsItsDetailsWithNothingToPay() throws Exception {
        driver("13912000308");
        long order = paidOrder();
        Activity pay = open(new Intent(app(), OrderPayActivity.class).putExtra("orderId", order));
        until(() -> texts(pay).contains("订单详情"));
        // A paid order has no pay button.
        assertEquals(View.GONE, pay.findViewById(R.id.btn_surePay).getVisibility());
        // The fee shown must equal the amount of the order's first payment record, formatted to
        // two decimals.
        double paid = state().payments().stream().filter(p -> p.get("orderId").getAsLong() == order)
                .findFirst().get().get("amount").getAsDouble();
        assertEquals(String.format("%.2f", paid), text(pay, R.id.tv_orderpay_trueRepairFee));
    }
}
