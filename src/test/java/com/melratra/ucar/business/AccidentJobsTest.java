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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.accident.AccidentOrderDetail;
import com.melratra.api.bean.business.accident.CreateInsuranceParams;
import com.melratra.api.bean.order.CancelOrderReq;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.R;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.business.ui.accident.AccidentActivity_;
import com.melratra.ucar.business.ui.accident.AccidentMapActivity_;
import com.melratra.ucar.business.ui.accident.AccidentOrderListActivity_;
import com.melratra.ucar.business.ui.accident.AccidentRepairDetailActivity_;
import com.melratra.ucar.business.ui.accident.AccidentRepairListActivity_;
import com.melratra.ucar.business.ui.accident.AccidentWaitActivity_;
import com.melratra.ucar.business.ui.accident.InsuranceListActivity_;
import com.melratra.ucar.business.ui.accident.ShowImageActivity_;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.WebSocket;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.BaseUrl;
import com.melratra.ucar.utils.ui.DialogAdActivity_;
import com.melratra.ucar.utils.ui.H5Activity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reporting an accident with photos and asking a repair shop for insurance-backed rescue, waiting
 * for the rescue and cancelling it or rating it once taken, seeing my accident rescues, from the main
 * screen against the backend stand-in, the driver standing about 2 km north of the seed's first
 * repair shop (兴旺汽修厂, for all three insurers; 路路通汽车救援 further north, for 平安保险).
 */
@RunWith(RobolectricTestRunner.class)
public class AccidentJobsTest {

    @Before
    public void loggedOutNearTheRepairShops() {
        AuthManager.cacheAuth(null);
        // No fix now: the app goes by the address it cached last.
        System.clearProperty("ucar.location");
        MyAddress address = new MyAddress(40.0300, 116.4300, "北京市朝阳区北苑路168号");
        address.setAdCode(110105);
        AddressCache.setAddress(address);
    }

    /**
     * The accident report at the driver's place, as the screen is started by an intent with the
     * extra it reads (nothing in the app starts it; the home tab keeps its photo tips).
     */
    private static Activity accidentReport(Activity main) {
        return AppDriver.open(AccidentActivity_.intent(main).address(AddressCache.getAddress()).get());
    }

    /**
     * The driver's accident rescues, as the me tab's entry is to open them
     * (PersonalFragmentPresenter.toAccident, which nothing calls yet).
     */
    private static Activity myRescues(Activity main) {
        return AppDriver.open(AccidentOrderListActivity_.intent(main).get());
    }

    /** The cells of the photo grid: the photos, then the add cell while there are fewer than 3. */
    private static List<View> cells(Activity report) {
        RecyclerView grid = report.findViewById(R.id.rv_list);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(grid.getChildAt(i));
        }
        return cells;
    }

    private static boolean isPhoto(View cell) {
        return cell.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE;
    }

    private static long photos(Activity report) {
        return cells(report).stream().filter(AccidentJobsTest::isPhoto).count();
    }

    private static boolean canAdd(Activity report) {
        return cells(report).stream().anyMatch(c -> !isPhoto(c));
    }

    /** The next screen the app starts that is so, as started (not opened). */
    private static Intent started(Predicate<Intent> which) {
        Intent[] started = new Intent[1];
        until(() -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (which.test(intent)) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /** Taps the add cell: the camera the app then asks for, told where to put the photo. */
    private static Intent camera(Activity report) {
        cells(report).stream().filter(c -> !isPhoto(c)).findFirst().get().performClick();
        return started(intent -> MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()));
    }

    /** The photo tips, shown over the report: the image of them. */
    private static String tips() {
        return started(intent -> intent.getComponent() != null
                && intent.getComponent().getClassName().equals(DialogAdActivity_.class.getName())
                && intent.getStringExtra("url") != null).getStringExtra("url");
    }

    /** The camera takes a photo (1200 x 900) where the app asked and hands it back. */
    private static void takePhoto(Activity report) {
        long before = photos(report);
        Intent camera = camera(report);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        shadowOf(report).receiveResult(camera, Activity.RESULT_OK, null);
        until(() -> photos(report) == before + 1);
    }


    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The report with two photos and the insurer chosen, sent: the repair shops that work for
     * the insurer.
     */
    private static Activity reportSent(Activity report, String insurer) {
        takePhoto(report);
        takePhoto(report);
        click(report, R.id.mit_company);
        Activity insurers = AppDriver.next(InsuranceListActivity_.class);
        tap(insurers, insurer);
        result(report, insurers);
        click(report, R.id.tv_submit);
        return AppDriver.next(AccidentRepairListActivity_.class);
    }

    /** The shop's page from the list, once it shows. */
    private static Activity shop(Activity shops, String name) {
        tap(shops, name);
        Activity shop = AppDriver.next(AccidentRepairDetailActivity_.class);
        until(() -> texts(shop).contains(name));
        return shop;
    }

    /**
     * An accident rescue of the driver at the organisation (its mechanic answers), as the report
     * sends it (the job itself is tested through its screens): its id.
     */
    private static String rescue(String orgId, String mechanicId, String insurer) {
        MyAddress at = AddressCache.getAddress();
        CreateInsuranceParams params = new CreateInsuranceParams(2.25f, "http://photos/a.jpg,http://photos/b.jpg", insurer,
                at.getLatitude(), at.getLongitude(), at.getAddrStr(), mechanicId, orgId);
        return OrderModel_.getInstance_(app()).accidentRescue(params).blockingFirst().getData().getId();
    }

    /** The driver's orders in the backend, oldest first. */
    private static List<JsonObject> orders(Auth user) {
        List<JsonObject> mine = new ArrayList<>();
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
        throw new AssertionError("no order " + id);
    }

    private static String code(String orderId) {
        return order(orderId).get("orderCode").getAsString();
    }

    /** Who made each change of the order's status, as "status by userId". */
    private static List<String> logs(JsonObject order) {
        List<String> logs = new ArrayList<>();
        for (JsonElement log : order.getAsJsonArray("logs")) {
            logs.add(log.getAsJsonObject().get("status").getAsInt() + " by " + log.getAsJsonObject().get("userId").getAsString());
        }
        return logs;
    }

    /** A fresh push socket for the driver, as the main screen opens it. */
    private static Activity mainScreenWithPushes(String phone) {
        WebSocket.closeWebSocket();
        until(AccidentJobsTest::socketsClosed);
        Activity main = AppDriver.mainScreen();
        until(() -> backend().log().contains("socket open for " + phone));
        return main;
    }

    private static boolean socketsClosed() {
        int open = 0;
        for (String line : backend().log()) {
            open += line.startsWith("socket open for ") ? 1 : line.startsWith("socket closed for ") ? -1 : 0;
        }
        return open == 0;
    }

    /** The wait screen of the order, from the orders tab of the main screen. */
    private static Activity waitScreen(Activity main, String orderId) {
        click(main, R.id.rb_order);
        tap(main, "订单编号：" + code(orderId));
        return AppDriver.next(AccidentWaitActivity_.class);
    }

    @Test
    public void theDriverReportsAnAccidentWithPhotosAndAsksAShopForRescue() {
        Auth user = login("13700080101");
        Activity main = AppDriver.mainScreen();
        // The home tab keeps the image of the photo tips.
        AppConfig_ config = new AppConfig_(app());
        until(() -> !config.accidentImagePath().get().isEmpty());
        Activity report = accidentReport(main);
        // The tips show by themselves the first time in a day, and again when asked for.
        assertEquals(config.accidentImagePath().get(), tips());
        click(report, R.id.tv_explain);
        assertEquals(config.accidentImagePath().get(), tips());
        // Nothing to send yet: no photo, no insurer.
        assertFalse(report.findViewById(R.id.tv_submit).isClickable());
        assertEquals(0, photos(report));

        // The camera is left without a photo: nothing is added.
        shadowOf(report).receiveResult(camera(report), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, photos(report));

        takePhoto(report);
        takePhoto(report);
        takePhoto(report);
        // Three photos at most.
        assertFalse(canAdd(report));
        // One of them was not meant: it is looked at and deleted.
        cells(report).get(1).performClick();
        Activity preview = AppDriver.next(ShowImageActivity_.class);
        click(preview, R.id.tv_delete);
        result(report, preview);
        until(() -> photos(report) == 2 && canAdd(report));
        assertFalse(report.findViewById(R.id.tv_submit).isClickable());

        click(report, R.id.mit_company);
        Activity insurers = AppDriver.next(InsuranceListActivity_.class);
        until(() -> texts(insurers).containsAll(List.of("中国人保", "平安保险", "太平洋保险")));
        tap(insurers, "平安保险");
        result(report, insurers);
        assertTrue(texts(report).contains("平安保险"));
        assertTrue(report.findViewById(R.id.tv_submit).isClickable());

        click(report, R.id.tv_submit);
        Activity shops = AppDriver.next(AccidentRepairListActivity_.class);
        until(() -> texts(shops).contains("兴旺汽修厂") && texts(shops).contains("路路通汽车救援"));
        List<String> shown = texts(shops);
        assertTrue(shown.indexOf("兴旺汽修厂") < shown.indexOf("路路通汽车救援"));

        Activity shop = shop(shops, "兴旺汽修厂");
        shown = texts(shop);
        assertTrue(shown.toString(), shown.containsAll(List.of("成交2150单", "北京市朝阳区北湖渠路20号")));
        // The shop cannot be called before the rescue is asked for.
        click(shop, R.id.tv_phone);
        until(() -> dialog() != null && dialog().isShowing());
        assertTrue(texts(shop).contains("发起救援后救援人员才可以拨打电话"));
        dialog().findViewById(R.id.tv_right).performClick();
        assertTrue(orders(user).isEmpty());

        click(shop, R.id.tv_submit);
        Activity waiting = AppDriver.next(AccidentWaitActivity_.class);
        until(() -> texts(waiting).contains("兴旺汽修厂"));
        List<JsonObject> orders = orders(user);
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        shown = texts(waiting);
        assertTrue(shown.toString(), shown.containsAll(List.of("等待救援", "取消救援", order.get("orderCode").getAsString(),
                "平安保险", "救援超过30分钟没有响应，将自动取消")));
        assertTrue(text(waiting, R.id.tv_time), text(waiting, R.id.tv_time).matches("(29:[0-5]\\d|30:00)"));

        assertEquals(19, order.get("orderType").getAsInt());
        assertEquals(5, order.get("status").getAsInt());
        assertEquals("104", order.get("orgId").getAsString());
        assertEquals("3008", order.getAsJsonObject("repair").get("id").getAsString());
        assertEquals("平安保险", order.get("insurer").getAsString());
        // The two photos, as uploaded to the object store.
        String[] imgs = order.get("imgs").getAsString().split(",");
        assertEquals(2, imgs.length);
        assertNotEquals(imgs[0], imgs[1]);
        for (String img : imgs) {
            assertTrue(img, img.matches("http://" + BaseUrl.bucketName + "\\.oss-cn-hangzhou\\.aliyuncs\\.com/[-0-9a-f]+\\.jpg"));
        }
    }

    @Test
    public void theDriverCancelsAWaitingRescueAndRatesOneThatWasTaken() {
        Auth user = login("13700080201");
        String first = rescue("104", "3008", "中国人保");
        String second = rescue("105", "3011", "平安保险");
        Activity main = mainScreenWithPushes("13700080201");

        Activity waiting = waitScreen(main, first);
        until(() -> texts(waiting).contains("救援超过30分钟没有响应，将自动取消"));
        List<String> shown = texts(waiting);
        assertTrue(shown.toString(), shown.containsAll(List.of("等待救援", "兴旺汽修厂", "中国人保")));
        // The shop's phone shows once it has taken the rescue.
        assertFalse(shown.contains("13900003008"));

        // Not cancelled after all.
        click(waiting, R.id.tv_right);
        until(() -> dialog() != null && dialog().isShowing());
        assertTrue(texts(waiting).contains("救援人员很快就会有响应，确定要取消订单？"));
        dialog().findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, order(first).get("status").getAsInt());

        click(waiting, R.id.tv_right);
        dialog().findViewById(R.id.tv_left).performClick();
        until(() -> texts(waiting).contains("救援已取消"));
        assertTrue(texts(waiting).contains("救援取消"));
        assertFalse(texts(waiting).contains("取消救援"));
        assertEquals(List.of("5 by " + user.getId(), "9 by " + user.getId()), logs(order(first)));
        // Nothing more to wait for: back closes the screen at once.
        waiting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(waiting.isFinishing());

        // The other shop takes its rescue while the driver waits: its progress map opens.
        Activity waiting2 = waitScreen(main, second);
        until(() -> texts(waiting2).contains("路路通汽车救援"));
        backend().state().business().takeOrder(second);
        Activity map = AppDriver.next(AccidentMapActivity_.class);
        assertTrue(waiting2.isFinishing());
        until(() -> texts(map).contains("路路通汽车救援"));
        assertTrue(texts(map).contains("北京市昌平区天通苑北一街9号"));
        assertEquals(List.of("5 by " + user.getId(), "7 by 3011"), logs(order(second)));

        // Four stars: the rating page of the order.
        ((RatingBar) map.findViewById(R.id.rb_score)).setRating(4);
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = AppDriver.next(H5Activity.class);
        WebView web = page.findViewById(R.id.wv_h5);
        assertEquals(backend().baseUrl() + "web/rating?stars=4&orderId=" + second + "&orderCode="
                + code(second) + "&orderType=19", shadowOf(web).getLastLoadedUrl());
        assertEquals(Map.of("token", user.getToken()), shadowOf(web).getLastAdditionalHttpHeaders());
        assertTrue(map.isFinishing());
    }

    @Test
    public void theDriverSeesTheirAccidentRescuesAndOpensThem() {
        Auth user = login("13700080301");
        Activity main = AppDriver.mainScreen();
        Activity none = myRescues(main);
        until(() -> texts(none).contains("暂无数据"));
        none.finish();

        String cancelled = rescue("104", "3008", "中国人保");
        OrderModel_.getInstance_(app()).accidentCancel(new CancelOrderReq(cancelled, 40.03, 116.43, "")).blockingFirst();
        String refused = rescue("105", "3011", "平安保险");
        backend().state().business().refuseOrder(refused);
        String taken = rescue("104", "3008", "太平洋保险");
        backend().state().business().takeOrder(taken);
        String waiting = rescue("104", "3008", "平安保险");

        Activity list = myRescues(main);
        until(() -> texts(list).contains("等待技工接单"));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("我的事故救援", "救援中", "已拒绝")));
        // Newest first.
        assertTrue(shown.indexOf("订单编号：" + code(waiting)) < shown.indexOf("订单编号：" + code(taken)));

        // The rescue under way: its progress map.
        tap(list, "救援中");
        Activity map = AppDriver.next(AccidentMapActivity_.class);
        assertEquals(taken, map.getIntent().<AccidentOrderDetail>getParcelableExtra("data").getOrderId());
        map.finish();

        // The oldest, further down: the cancelled one.
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        rows.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list).contains("订单编号：" + code(cancelled)));
        tap(list, "已取消");
        Activity detail = AppDriver.next(AccidentWaitActivity_.class);
        until(() -> texts(detail).contains("救援已取消"));
        assertTrue(texts(detail).containsAll(List.of("救援取消", "兴旺汽修厂", "中国人保", code(cancelled))));
        assertEquals(List.of("5 by " + user.getId(), "9 by " + user.getId()), logs(order(cancelled)));
        assertEquals(List.of("5 by " + user.getId(), "12 by 3011"), logs(order(refused)));
    }

    @Test
    public void aRescueTheShopRefusesGoesToAnotherShopAndLeavingTheWaitClosesTheReport() {
        Auth user = login("13700080401");
        Activity report = accidentReport(mainScreenWithPushes("13700080401"));
        Activity shops = reportSent(report, "平安保险");
        Activity shop = shop(shops, "兴旺汽修厂");
        click(shop, R.id.tv_submit);
        Activity waiting = AppDriver.next(AccidentWaitActivity_.class);
        until(() -> texts(waiting).contains("兴旺汽修厂"));
        String first = orders(user).get(0).get("id").getAsString();

        backend().state().business().refuseOrder(first);
        until(() -> dialog() != null && dialog().isShowing() && texts(waiting).contains("维修厂拒绝接单"));
        assertTrue(texts(waiting).containsAll(List.of("暂不救援", "重新发起救援")));
        dialog().findViewById(R.id.tv_right).performClick();
        // Back to the shops, to choose another.
        result(shop, waiting);
        result(shops, shop);
        assertFalse(shops.isFinishing());

        Activity other = shop(shops, "路路通汽车救援");
        click(other, R.id.tv_submit);
        Activity waiting2 = AppDriver.next(AccidentWaitActivity_.class);
        until(() -> texts(waiting2).contains("路路通汽车救援"));
        // Leaving the wait is confirmed: the rescue goes on, in the driver's list of rescues.
        waiting2.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        until(() -> dialog() != null && dialog().isShowing() && texts(waiting2).contains("返回后可在个人中心—我的事故救援中查看"));
        assertFalse(waiting2.isFinishing());
        dialog().findViewById(R.id.tv_right).performClick();
        // Its countdown ends with the screen, so it cannot cancel the rescue at the deadline.
        String left = text(waiting2, R.id.tv_time);
        long later = System.currentTimeMillis() + 2500;
        until(() -> System.currentTimeMillis() > later);
        assertEquals(left, text(waiting2, R.id.tv_time));
        result(other, waiting2);
        result(shops, other);
        result(report, shops);
        assertTrue(report.isFinishing());

        List<JsonObject> orders = orders(user);
        assertEquals(2, orders.size());
        assertEquals(List.of("5 by " + user.getId(), "12 by 3008"), logs(orders.get(0)));
        assertEquals("104", orders.get(0).get("orgId").getAsString());
        assertEquals(List.of("5 by " + user.getId()), logs(orders.get(1)));
        assertEquals("105", orders.get(1).get("orgId").getAsString());
        assertEquals(orders.get(0).get("imgs"), orders.get(1).get("imgs"));

        // Gone with its screen, the wait opens nothing when the shop takes the rescue later.
        AppDriver.destroy(waiting2);
        int since = backend().log().size();
        backend().state().business().takeOrder(orders.get(1).get("id").getAsString());
        until(() -> backend().log().stream().skip(since)
                .anyMatch(line -> line.startsWith("push to 13700080401 (1 socket(s))")));
        long delivered = System.currentTimeMillis() + 1500;
        until(() -> System.currentTimeMillis() > delivered);
        Intent started;
        while ((started = shadowOf(app()).getNextStartedActivity()) != null) {
            assertNotEquals(AccidentMapActivity_.class.getName(), started.getComponent().getClassName());
        }
    }
}
