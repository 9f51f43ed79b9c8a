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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.Goods;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.OrderProcessReq;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.api.bean.user.invoice.InvoiceReq;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.R;
import com.melratra.ucar.business.models.CouponModel_;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.business.ui.PayActivity2_;
import com.melratra.ucar.business.ui.SelectCouponListActivity_;
import com.melratra.ucar.business.ui.order.OrderProcessActivity_;
import com.melratra.ucar.business.ui.scanning.InputOrderCodeActivity_;
import com.melratra.ucar.business.ui.scanning.MyCaptureActivity_;
import com.melratra.ucar.personal.model.TruckModel_;
import com.melratra.ucar.personal.ui.InvoiceManagerActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.model.InvoiceModel_;
import com.melratra.ucar.utils.model.UserModel_;
import com.melratra.ucar.utils.ui.H5Activity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying a repair (coupon, invoice, way of paying) and scanning the mechanic's order code, or
 * typing it, to pay, from the main screen against the backend stand-in. The repairs are done
 * at the seed's 兴旺汽修厂 (its subsidy: 9.5 out of ten is paid); Alipay answers cancelled unless
 * the test says otherwise, and only the test's markPaid makes an order paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * Clears the login, the Alipay answer and the scan file, then caches the position that
     * repair() and the order's address use.
     */
    @Before
    public void loggedOutNearTheRepairShops() {
        AuthManager.cacheAuth(null);
        PayTask.answerPaidForTest(false);
        System.clearProperty("ucar.qrcode");
        System.clearProperty("ucar.location");
        MyAddress address = new MyAddress(40.0300, 116.4300, "北京市朝阳区北苑路168号");
        address.setAdCode(110105);
        AddressCache.setAddress(address);
    }

    @After
    public void noPaymentsNoCodes() {
        PayTask.answerPaidForTest(false);
        System.clearProperty("ucar.qrcode");
    }

    /**
     * The main screen of a driver whose order is in progress: the home tab offers the order,
     * and the driver puts it off.
     */
    private static Activity mainScreenPastTheOrder() {
        // The in-progress repair makes the home tab ask about it; cancelling that dialog leaves
        // the main screen free to use.
        Activity main = AppDriver.mainScreen();
        until(() -> texts(main).contains("您当前有正在进行中的订单"));
        tap(dialog().getWindow().getDecorView(), "取消");
        return main;
    }

    /** The QR scanner, from the home tab's scan tile (for the driver's current truck). */
    private static Activity scanner(Activity main) {
        // The scanner reads the file named by ucar.qrcode, if it is set, instead of a camera.
        click(main, R.id.rl_scanning);
        return AppDriver.next(MyCaptureActivity_.class);
    }

    /** A logged-in driver whose truck, added by the app's own call, the backend has approved. */
    private static Auth driver(String phone) {
        login(phone);
        // The plate and VIN come from the phone: for 13700060601, substring(6) is 60601, giving
        // 京A60601, and substring(4) is 0060601, giving a 17-character VIN.
        TruckInfo truck = TruckModel_.getInstance_(app()).add(null, "licence-a.jpg", "licence-b.jpg").blockingFirst().getData();
        backend().state().personal.approveTruck(truck.getId(), "京A" + phone.substring(6), "解放", "J6P", "重型半挂牵引车", "LFWSRXRJ0A" + phone.substring(4));
        // Re-reads the user after approval and caches that user, so getCurrentTruck holds the
        // approved truck that repair() puts on the order.
        AuthManager.cacheAuth(UserModel_.getInstance_(app()).findUserInfo().blockingFirst().getData());
        return AuthManager.geteAuth();
    }

    /**
     * A repair of three troubles (390.00 at the catalog's prices) by 周兴旺, ordered and confirmed
     * by the app's own calls as the repair screens make them (those jobs are tested through their
     * screens), and taken by him up to the status given (5: done): its id.
     */
    private static String repair(Auth user, int upTo) {
        MyAddress address = AddressCache.getAddress();
        List<GoodsBean> goods = new ArrayList<>();
        // Each trouble follows its block and repeats the block's id ("1" or "2") and its last
        // number; blocks carry "0" there.
        goods.add(new GoodsBean("1", 0, 0, "0", "转向/制动", "0", Goods.INFOTYPE_BLOCK, 8));
        goods.add(new GoodsBean("805", 0, 0, "0", "刹车跑偏", "1", Goods.INFOTYPE_TROUBLE, 8));
        goods.add(new GoodsBean("806", 0, 0, "0", "转向沉重", "1", Goods.INFOTYPE_TROUBLE, 8));
        goods.add(new GoodsBean("2", 0, 0, "0", "电气", "0", Goods.INFOTYPE_BLOCK, 10));
        goods.add(new GoodsBean("808", 0, 0, "0", "大灯不亮", "2", Goods.INFOTYPE_TROUBLE, 10));
        CreateOrderReq req = new CreateOrderReq();
        req.setCome(true);
        req.setLat(address.getLatitude());
        req.setLng(address.getLongitude());
        req.setOrderAddress(address.getAddrStr());
        // Type 17 reappears as orderType=17 in the rating page's address after payment.
        req.setOrderType(17);
        req.setRepairId("3008");
        req.setTo("3008");
        req.setTruckId(user.getCurrentTruck().getId());
        req.setUserId(user.getId());
        req.setGoods(goods);
        req.setAreaId(address.getAdCode());
        String id = OrderModel_.getInstance_(app()).createOrder(req).blockingFirst().getData().getId();
        // The backend's takeOrder plays the mechanic taking the order; the app's process call then
        // confirms it with status 2.
        backend().state().business().takeOrder(id);
        OrderProcessReq confirm = new OrderProcessReq();
        confirm.setId(id);
        confirm.setStatus(2);
        confirm.setTo("3008");
        confirm.setLat(address.getLatitude());
        confirm.setLng(address.getLongitude());
        confirm.setOrderAddress(address.getAddrStr());
        OrderModel_.getInstance_(app()).orderProcess(confirm).blockingFirst();
        // Advances one status at a time from 3: upTo 5 walks 3, 4, 5, upTo 4 stops at 4, and
        // anything below 3 leaves the order at 2.
        for (int status = 3; status <= upTo; status++) {
            backend().state().business().advanceOrder(id, status);
        }
        return id;
    }

    /**
     * Finds the backend's order JSON by id; an unknown id fails the test with that id.
     */
    private static JsonObject order(String id) {
        for (JsonObject o : backend().state().business().orders()) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** How many payments of the order the backend has created so far. */
    private static int payments(String orderCode) {
        int count = 0;
        for (String line : backend().log()) {
            // The trailing comma stops a code that is a prefix of another from counting the longer
            // code's payments.
            if (line.startsWith("payment created: order " + orderCode + ",")) {
                count++;
            }
        }
        return count;
    }


    /** The web page the app opens next: the address it loads, with the driver's token. */
    private static String page() {
        // Asserts the page was loaded with the current token as its header before returning the
        // loaded address.
        Activity h5 = AppDriver.next(H5Activity.class);
        WebView web = h5.findViewById(R.id.wv_h5);
        assertEquals(AuthManager.getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        return shadowOf(web).getLastLoadedUrl();
    }

    private static File code(String orderId, String plateNumber) throws IOException {
        File file = File.createTempFile("ucar-qrcode", ".txt");
        file.deleteOnExit();
        // The scanner reads this JSON of order id and plate number; tests rewrite the file in
        // place to scan something else.
        Files.write(file.toPath(), ("{\"orderId\":\"" + orderId + "\",\"plateNumber\":\"" + plateNumber + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void theDriverPaysTheRepairWithACouponAndAnInvoice() {
        Auth user = driver("13700060601");
        // Two coupons and a current invoice title are set up through the app's models before any
        // screen opens.
        CouponModel_.getInstance_(app()).receiveCouponRecord("c2").blockingFirst();
        CouponModel_.getInstance_(app()).receiveRecord("REPAIR88").blockingFirst();
        InvoiceReq title = new InvoiceReq();
        title.setType("VATINVO");
        title.setHeader("北京顺通物流有限公司");
        title.setReceiveName("王建");
        title.setReceivePhone("13700060601");
        title.setReceiveAddr("北京市朝阳区");
        title.setReceiveAddrDetail("北苑路168号");
        title.setCurrent(true);
        InvoiceModel_.getInstance_(app()).create(title).blockingFirst();
        String id = repair(user, 5);
        String orderCode = order(id).get("orderCode").getAsString();

        Activity main = mainScreenPastTheOrder();
        click(main, R.id.rb_order);
        tap(main, "订单编号：" + orderCode);
        Activity process = AppDriver.next(OrderProcessActivity_.class);
        until(() -> texts(process).contains("周兴旺已完成服务"));
        click(process, R.id.tv_button);
        Activity pay = AppDriver.next(PayActivity2_.class);
        // 390.00 less the shop's subsidy.
        until(() -> texts(pay).contains("实付金额：￥370.50"));
        assertTrue(texts(pay).containsAll(List.of(orderCode, "周兴旺", "兴旺汽修厂", "减￥19.50")));

        // Both coupons take something off; 50.00 off from 300.00 it is.
        click(pay, R.id.mit_coupon);
        Activity coupons = AppDriver.next(SelectCouponListActivity_.class);
        until(() -> texts(coupons).containsAll(List.of("维修满减券", "到店定额支付券")));
        tap(coupons, "维修满减券");
        click(coupons, R.id.tv_back);
        result(pay, coupons);
        // The coupon needs 300 and 370.50 reaches it, so 370.50 − 50.00 = 320.50.
        until(() -> texts(pay).contains("实付金额：￥320.50"));
        assertTrue(texts(pay).contains("减￥50.00"));

        // An ordinary invoice to the driver's current title.
        click(pay, R.id.mit_invoice);
        Activity invoice = AppDriver.next(InvoiceManagerActivity_.class);
        click(invoice, R.id.cb_billing);
        until(() -> texts(invoice).contains("王建"));
        click(invoice, R.id.tv_right);
        until(invoice::isFinishing);
        result(pay, invoice);
        assertTrue(texts(pay).contains("增值税普票"));

        // Alipay: the driver cancels there, and the order stays unpaid.
        click(pay, R.id.ll_pay_al);
        click(pay, R.id.tv_confirm);
        until(() -> ShadowToast.showedToast("支付失败"));
        // Cancelled in Alipay: one payment logged, and the order still at status 5.
        assertEquals(1, payments(orderCode));
        assertEquals(5, order(id).get("status").getAsInt());
        assertFalse(pay.isFinishing());

        // Paid the second time: Alipay answers paid and tells the server, which marks the order
        // paid before the app asks, 2 s later.
        PayTask.answerPaidForTest(true);
        click(pay, R.id.tv_confirm);
        until(() -> payments(orderCode) == 2);
        // Waits for the second payment before markPaid, since the order is only paid once the
        // backend has it.
        backend().state().business().markPaid(id);
        assertEquals(backend().baseUrl() + "web/ratingCoupon?scan=false&orderType=17&orderId=" + id + "&orderCode=" + orderCode,
                page());
        assertTrue(pay.isFinishing());

        JsonObject order = order(id);
        assertEquals(7, order.get("status").getAsInt());
        assertEquals(50.0, order.getAsJsonObject("couponRecord").get("couponPayAmount").getAsDouble(), 0.001);
        // The seventh log entry holds the amount actually paid after the coupon.
        assertEquals(320.50, order.getAsJsonArray("logs").get(6).getAsJsonObject().get("amount").getAsDouble(), 0.001);
        JsonObject application = backend().state().personal.invoiceApplications("13700060601").get(0);
        assertEquals(id, application.get("orderid").getAsString());
        // The invoice application is for the 320.50 paid, not the 390.00 repair.
        assertEquals("320.50", application.get("amount").getAsString());
        assertEquals("维修", application.get("content").getAsString());

        // Back on the order: paid, with the coupon.
        result(process, pay);
        until(() -> texts(process).contains("(优惠券已抵扣￥50.00元)"));
        assertEquals("评价后领取优惠券", ((TextView) process.findViewById(R.id.tv_button)).getText().toString());
    }

    @Test
    public void theDriverScansTheMechanicsCodeOrTypesItToPay() throws IOException {
        Auth user = driver("13700060701");
        String id = repair(user, 5);
        String orderCode = order(id).get("orderCode").getAsString();
        String plate = user.getCurrentTruck().getPlateNumber();
        Activity main = mainScreenPastTheOrder();

        // The code of another truck's order.
        File code = code(id, "京B99999");
        // The first scan reads an order whose plate is not the driver's current truck, so it fails
        // with a dialog.
        System.setProperty("ucar.qrcode", code.getPath());
        Activity scanner = scanner(main);
        assertTrue(texts(scanner).contains("当前使用车辆：" + plate));
        until(() -> dialog() != null && dialog().isShowing());
        assertTrue(texts(scanner).containsAll(List.of("扫描失败", "订单车牌号与当前使用车辆不一致，请切换车辆后再扫描")));

        // Scanning again: this truck's order.
        Files.write(code.toPath(), Files.readString(code.toPath()).replace("京B99999", plate).getBytes(StandardCharsets.UTF_8));
        dialog().findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity pay = AppDriver.next(PayActivity2_.class);
        assertTrue(scanner.isFinishing());
        until(() -> texts(pay).contains("实付金额：￥370.50"));
        assertTrue(texts(pay).containsAll(List.of(orderCode, "周兴旺", "兴旺汽修厂", plate)));

        // Typing the code instead: the button takes it only once it is long enough.
        System.clearProperty("ucar.qrcode");
        Activity again = scanner(main);
        click(again, R.id.tv_inputOrderCode);
        Activity input = AppDriver.next(InputOrderCodeActivity_.class);
        assertTrue(again.isFinishing());
        EditText field = input.findViewById(R.id.cet_orderCode);
        // A 14-character prefix leaves the button unclickable; the full code enables it.
        field.setText(orderCode.substring(0, 14));
        assertFalse(input.findViewById(R.id.tv_btn).isClickable());
        field.setText(orderCode);
        click(input, R.id.tv_btn);
        Activity typed = AppDriver.next(PayActivity2_.class);
        assertTrue(input.isFinishing());
        until(() -> texts(typed).contains("实付金额：￥370.50"));
        assertTrue(texts(typed).containsAll(List.of(orderCode, "周兴旺", plate)));
        // Opening the pay screen by scan or by typed code leaves the order at status 5.
        assertEquals(5, order(id).get("status").getAsInt());
    }

    @Test
    public void aLoanOnlyCouponKeepsTheLoanOrIsGivenUp() {
        Auth user = driver("13700060901");
        CouponModel_.getInstance_(app()).receiveRecord("HCXD2024").blockingFirst();
        String id = repair(user, 5);
        // Opens the pay screen straight from its intent with the order id and the scan flag,
        // skipping the order list.
        Activity pay = AppDriver.open(PayActivity2_.intent(mainScreenPastTheOrder()).orderId(id).scan(true).get());
        until(() -> texts(pay).contains("实付金额：￥370.50"));
        // WeChat is chosen first; the loan-only coupon switches the payment to the loan.
        click(pay, R.id.ll_pay_wx);

        click(pay, R.id.mit_coupon);
        Activity coupons = AppDriver.next(SelectCouponListActivity_.class);
        tap(coupons, "兄弟贷专享券");
        click(coupons, R.id.tv_back);
        result(pay, coupons);
        // 370.50 − 340.50: the loan-only coupon takes 30.00 off, and the loan comes up chosen with
        // it.
        until(() -> texts(pay).contains("实付金额：￥340.50"));
        CheckBox loan = pay.findViewById(R.id.cb_pay_loan);
        assertTrue(loan.isChecked());

        // Another way of paying asks first; kept, the loan and the coupon stay.
        click(pay, R.id.ll_pay_al);
        assertTrue(texts(pay).contains("确定更换支付方式？"));
        // In this dialog the right button keeps the loan, so nothing changes; idling the main
        // looper lets the dialog's answer apply.
        dialog().findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loan.isChecked());
        assertTrue(texts(pay).contains("实付金额：￥340.50"));
        // Changed, the coupon is given up.
        click(pay, R.id.ll_pay_al);
        // The left button changes the way of paying to Alipay and drops the loan and its coupon,
        // back to 370.50.
        dialog().findViewById(R.id.tv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_pay_alPay)).isChecked());
        assertFalse(loan.isChecked());
        assertTrue(texts(pay).contains("实付金额：￥370.50"));
    }

    @Test
    public void aScannedOrderIsPaidOnlyOnceTheRepairIsDone() throws IOException {
        Auth user = driver("13700061001");
        // Stops at status 4, so the repair is not yet done when the code is scanned.
        String id = repair(user, 4);
        String plate = user.getCurrentTruck().getPlateNumber();
        System.setProperty("ucar.qrcode", code(id, plate).getPath());
        Activity scanner = scanner(mainScreenPastTheOrder());
        Activity pay = AppDriver.next(PayActivity2_.class);
        assertTrue(scanner.isFinishing());
        // The pay screen opens, shows an invalid-order toast and closes; the order stays at status
        // 4.
        until(() -> ShadowToast.showedToast("无效的支付订单"));
        until(pay::isFinishing);
        assertEquals(4, order(id).get("status").getAsInt());
    }
}
