package com.melratra.ucar.business;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.page;
import static com.melratra.ucar.AppDriver.result;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.pay.DiscountPayParams;
import com.melratra.api.bean.pay.DiscountPayRsp;
import com.melratra.api.bean.pay.HelpPayReq;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.business.models.CouponModel_;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.business.models.PayModel_;
import com.melratra.ucar.business.ui.PayActivity2_;
import com.melratra.ucar.business.ui.SelectCouponListActivity_;
import com.melratra.ucar.business.ui.pay.DialogHelpPayActivity_;
import com.melratra.ucar.business.ui.pay.DialogPayLoanActivity_;
import com.melratra.ucar.business.ui.pay.DialogValidatePasswordActivity_;
import com.melratra.ucar.business.ui.pay.HelpPayActivity_;
import com.melratra.ucar.business.ui.pay.HelpPayListActivity_;
import com.melratra.ucar.business.ui.pay.OfferToPayActivity_;
import com.melratra.ucar.business.ui.pay.PayActivity_;
import com.melratra.ucar.business.ui.pay.WorkListActivity_;
import com.melratra.ucar.business.ui.repair.RepairListActivity2_;
import com.melratra.ucar.business.ui.repair.RepairOrgActivity_;
import com.melratra.ucar.personal.ui.wallet.password.CashPasswordActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.Prompt;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.model.UserModel_;

import java.math.BigDecimal;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying at a repair shop with its discount and a coupon, paying by instalment
 * loan, asking someone else to pay and answering such requests, from the main screen against the
 * backend stand-in, with the app's position cached near the seed's shops.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpPayJobsTest {

    /**
     * Runs before every test, so no login, Alipay answer or position carries over from an earlier
     * test.
     */
    @Before
    public void loggedOutNearTheShops() {
        AuthManager.cacheAuth(null);
        PayTask.answerPaidForTest(false);
        nearTheShops();
    }

    /** The position as the app keeps it once located, with its area code looked up. */
    private static void nearTheShops() {
        // With the property cleared, the address cached below is the position the app reads;
        // shopOrder sends its area code as areaId.
        System.clearProperty("ucar.location");
        MyAddress address = new MyAddress(40.0150, 116.4250, "北京市朝阳区北苑路100号");
        address.setAdCode(110105);
        AddressCache.setAddress(address);
    }

    /**
     * Resets the Alipay answer, so a test that switched it to paid does not hand that answer to
     * the next test.
     */
    @After
    public void alipayCancelsAndNoSpinnerStays() {
        PayTask.answerPaidForTest(false);
        // The app's one loading dialog outlives a test otherwise, and the next cannot close it.
        Prompt.getInstance().closeLoading();
    }

    /** The repair shop list, from the home tab's repair tile. */
    private static Activity repairList() {
        click(AppDriver.mainScreen(), com.melratra.ucar.R.id.ll_repair);
        return AppDriver.next(RepairListActivity2_.class);
    }

    /** Waits until the screen shows all the texts; fails with what it shows. */
    private static void shows(Activity screen, String... shown) {
        // until fails with a bare AssertionError on timeout; this rethrows it with the screen's
        // actual texts, keeping the original as the cause.
        try {
            until(() -> texts(screen).containsAll(List.of(shown)));
        } catch (AssertionError e) {
            throw new AssertionError(List.of(shown) + " not in " + texts(screen), e);
        }
    }



    /** How many payments of the order the backend has created so far. */
    private static int payments(String orderCode) {
        int count = 0;
        for (String line : backend().log()) {
            // The comma after the code stops a code that is a prefix of another, such as X1 and
            // X12, from counting the longer code's lines.
            if (line.startsWith("payment created: order " + orderCode + ",")) {
                count++;
            }
        }
        return count;
    }

    /**
     * A payment of the amount at the mechanic's shop (less its discount), as the pay-at-shop
     * screen creates it; that screen is tested in the first test.
     */
    private static DiscountPayRsp shopOrder(String repairId, String amount) {
        // Reads the cached address, so nearTheShops (or the @Before) must have run first; the
        // order's address, area and coordinates all come from it.
        MyAddress address = AddressCache.getAddress();
        DiscountPayParams params = new DiscountPayParams();
        params.setAddress(address.getAddrStr());
        params.setAreaId(address.getAdCode());
        params.setLat(address.getLatitude());
        params.setLng(address.getLongitude());
        params.setConsumeAmount(amount);
        params.setRepairId(repairId);
        // With the discount on, 500 becomes 475.00 (9.5 out of ten), as the loan test shows.
        params.setUseDiscount(true);
        // blockingFirst waits for the model's call to finish; the payment belongs to whoever is
        // logged in at that moment.
        return OrderModel_.getInstance_(app()).discountCreate(params).blockingFirst().getData();
    }

    /**
     * The logged-in user asks the user with the phone to pay a payment at a shop of the amount,
     * as the help-pay screen asks it; that screen is tested in HelpPayJobsTest.
     */
    public static DiscountPayRsp askToPay(String payerPhone, String amount) {
        // Sets the position itself, so shopOrder finds an address without depending on this
        // class's @Before.
        nearTheShops();
        DiscountPayRsp order = shopOrder("3008", amount);
        HelpPayReq req = new HelpPayReq();
        // The payer's id comes from the backend's user record for that phone;
        // aPayerRefusesOneRequestAndPaysAnother logs the payer in before any request is made.
        req.setUserId(backend().state().user(payerPhone).getId());
        req.setOrderId(order.getId());
        PayModel_.getInstance_(app()).helpPay(req).blockingFirst();
        return order;
    }

    /** The orders tab of the main screen. */
    private static void orders(Activity main) {
        click(main, com.melratra.ucar.R.id.rb_order);
    }

    /**
     * Looks up the backend's order JSON by id; a missing id fails the test and names that id.
     */
    private static JsonObject order(String id) {
        for (JsonObject order : backend().state().business().orders()) {
            if (order.get("id").getAsString().equals(id)) {
                return order;
            }
        }
        throw new AssertionError("no order " + id);
    }

    @Test
    public void payingAtAShopTakesItsDiscountAndACouponAndIsPaidOnceAlipayPays() {
        // The coupon is received through the app's model before any screen opens, so the coupon
        // list already holds it.
        Auth auth = login("13700070001");
        // 维修满减券: 50 off from 300, for paying at a shop.
        CouponModel_.getInstance_(app()).receiveCouponRecord("c2").blockingFirst();
        Activity list = repairList();
        // The shop's name with its level badge.
        AppDriver.tap(list, "兴旺汽修厂 [logo]");
        Activity shop = AppDriver.next(RepairOrgActivity_.class);
        // The shop's 9.5 discount, which the total entered below is checked against.
        shows(shop, "优惠买单(9.5折)");
        click(shop, R.id.tv_pay);
        Activity offer = AppDriver.next(OfferToPayActivity_.class);

        // With no total entered, the screen refuses with a toast; next, with a total but no
        // mechanic, it refuses with another.
        click(offer, R.id.tv_pay);
        assertEquals("请输入消费总额", ShadowToast.getTextOfLatestToast());
        ((EditText) offer.findViewById(R.id.cet_consume)).setText("400");
        // 400 × 0.95 = 380.00, shown as soon as the text is set.
        assertTrue(texts(offer).contains("￥380.00"));
        click(offer, R.id.tv_pay);
        assertEquals("请选择服务技工", ShadowToast.getTextOfLatestToast());

        click(offer, R.id.mit_worker);
        Activity workers = AppDriver.next(WorkListActivity_.class);
        assertTrue(texts(workers).containsAll(List.of("周兴旺", "马力")));
        AppDriver.tap(workers, "马力");
        // Hands the worker list's result back to the pay-at-shop screen, which then shows the
        // chosen mechanic.
        result(offer, workers);
        assertTrue(texts(offer).contains("马力"));

        click(offer, R.id.mit_coupon);
        Activity coupons = AppDriver.next(SelectCouponListActivity_.class);
        AppDriver.tap(coupons, "维修满减券");
        click(coupons, R.id.tv_back);
        result(offer, coupons);
        // The coupon needs 300 and 380.00 reaches it, so 380.00 − 50.00 = 330.00.
        shows(offer, "￥330.00", "-￥50.00");

        click(offer, R.id.tv_pay);
        Activity pay = AppDriver.next(PayActivity_.class);
        assertTrue(texts(pay).contains("￥330.00"));
        String orderId = pay.getIntent().getStringExtra("orderId");
        JsonObject order = order(orderId);
        assertEquals(auth.getId(), order.get("userId").getAsString());
        assertEquals("3009", order.getAsJsonObject("repair").get("id").getAsString());
        // The order keeps the discounted total before the coupon (380), and status 5 while it is
        // unpaid.
        assertEquals(380.0, order.get("amount").getAsDouble(), 1e-9);
        assertEquals(5, order.get("status").getAsInt());
        String code = order.get("orderCode").getAsString();

        // Alipay cancels: nothing is paid, the screen stays.
        pay.findViewById(R.id.rb_pay_alPay).performClick();
        // The first click creates one payment in the backend; Alipay then answers cancelled, so
        // the count stays at 1 and the screen stays open.
        click(pay, R.id.tv_pay);
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, payments(code));
        assertFalse(pay.isFinishing());

        // Alipay pays; the payment reaches the server (its hook) before the app asks.
        PayTask.answerPaidForTest(true);
        // The button takes no click until the failed attempt has finished, so the second click
        // waits for it.
        until(() -> pay.findViewById(R.id.tv_pay).isClickable());
        click(pay, R.id.tv_pay);
        // Once the second payment exists, markPaid stands in for Alipay's notice to the server,
        // which the app then finds paid.
        until(() -> payments(code) == 2);
        backend().state().business().markPaid(orderId);
        String url = page("orderId=" + orderId);
        assertTrue(url, url.endsWith("ratingCoupon?scan=false&orderType=17&orderId=" + orderId + "&orderCode=" + code));
        assertTrue(pay.isFinishing());
        order = order(orderId);
        assertEquals(7, order.get("status").getAsInt());
        // The coupon record splits the 380: 50 from the coupon and 330 paid.
        assertEquals(50.0, order.getAsJsonObject("couponRecord").get("couponPayAmount").getAsDouble(), 1e-9);
        assertEquals(330.0, order.getAsJsonObject("couponRecord").get("orderPayAmount").getAsDouble(), 1e-9);
    }

    @Test
    public void aLoanPaymentTakesThePeriodAndLoanCouponAndChecksTheCashPassword() {
        String phone = "13700070021";
        login(phone);
        // The loan is opened on its web page (not rebuilt here); the cash password on its screen.
        backend().state().user(phone).setLoan(1);
        UserModel_.getInstance_(app()).setPassword("135790").blockingFirst();
        login(phone);
        DiscountPayRsp shop = shopOrder("3008", "500");
        Activity main = AppDriver.mainScreen();
        orders(main);
        AppDriver.tap(main, "订单编号：" + shop.getOrderCode());
        Activity pay = AppDriver.next(PayActivity2_.class);
        // The loan row only shows once the screen has asked the backend, and it comes up already
        // chosen.
        until(() -> pay.findViewById(R.id.ll_pay_loan).getVisibility() == View.VISIBLE);
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_pay_loan)).isChecked());
        // 500 at 9.5 out of ten is 475.00.
        shows(pay, "实付金额：￥475.00");
        click(pay, R.id.tv_confirm);
        Activity loan = AppDriver.next(DialogPayLoanActivity_.class);
        // The dialog lists the periods and shows a total of 486.40 for 3 periods before any tap; 6
        // periods raise it to 497.80.
        shows(loan, "￥475.00", "3期", "6期", "12期", "￥486.40");
        AppDriver.tap(loan, "6期");
        shows(loan, "￥497.80");
        click(loan, R.id.cb_check);
        AppDriver.tap(loan, "分期手续费抵扣券");
        // The instalment-fee coupon takes 497.80 down to 477.80, i.e. 20.00 off.
        shows(loan, "￥477.80");

        click(loan, R.id.tv_submit);
        Activity password = AppDriver.next(DialogValidatePasswordActivity_.class);
        // The password widget's first child is the field that takes all six digits.
        EditText digits = (EditText) ((ViewGroup) password.findViewById(R.id.gp_pwd)).getChildAt(0);
        digits.setText("111111");
        // A wrong password gets a toast and clears the field, the dialog stays open, and no
        // payment is created.
        until(() -> "提现密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", digits.getText().toString());
        assertFalse(password.isFinishing());
        assertEquals(0, payments(shop.getOrderCode()));
        digits.setText("135790");
        until(password::isFinishing);
        // Only after the right password closes the dialog does the loan dialog return its result:
        // the period, the coupon id and the total.
        result(loan, password);
        Intent terms = shadowOf(loan).getResultIntent();
        assertEquals("6", terms.getStringExtra("phPeriod"));
        assertEquals("ph1", terms.getStringExtra("phCouponId"));
        // compareTo ignores scale, so 477.8 and 477.80 match where BigDecimal.equals would not.
        assertEquals(0, new BigDecimal("477.80").compareTo((BigDecimal) terms.getSerializableExtra("repayAmtTotal")));
        result(pay, loan);
        until(() -> payments(shop.getOrderCode()) == 1);
        // The payment carries type 7 and 475.00: the order's amount, not the instalment total of
        // 477.80.
        assertTrue(backend().log().contains("payment created: order " + shop.getOrderCode() + ", type 7, 475.00"));
        backend().state().business().markPaid(shop.getId());
        assertTrue(page("orderId=" + shop.getId()).contains("ratingCoupon?scan=false&orderType=17&orderId=" + shop.getId()));
        assertEquals(7, order(shop.getId()).get("status").getAsInt());
    }

    @Test
    public void theLoanIsOfferedToOpenFirstAndAsksToSetACashPasswordFirst() {
        String phone = "13700070051";
        login(phone);
        DiscountPayRsp shop = shopOrder("3008", "200");
        Activity main = AppDriver.mainScreen();
        orders(main);
        AppDriver.tap(main, "订单编号：" + shop.getOrderCode());
        Activity pay = AppDriver.next(PayActivity2_.class);
        // Even without an open loan, the loan comes up chosen, so confirming leads to the opening
        // offer.
        until(() -> ((CheckBox) pay.findViewById(R.id.cb_pay_loan)).isChecked());
        click(pay, R.id.tv_confirm);
        shows(pay, "您暂时还未开通兄弟贷支付，开通后可使用兄弟贷支付");
        // Agreeing opens the loan's web page instead of paying.
        AppDriver.dialog().findViewById(com.melratra.ucar.utils.R.id.tv_right).performClick();
        assertTrue(page("loanIndex").endsWith("getCash/hcxdweb/index.html#/loanIndex"));

        // With the loan opened in the backend and a fresh login, confirming again leads to the
        // instalment dialog.
        backend().state().user(phone).setLoan(1);
        login(phone);
        until(() -> pay.findViewById(R.id.tv_confirm).isClickable());
        click(pay, R.id.tv_confirm);
        Activity loan = AppDriver.next(DialogPayLoanActivity_.class);
        // 200 at 9.5 out of ten is 190.00; 194.56 is the instalment total shown with it.
        shows(loan, "￥190.00", "￥194.56");
        click(loan, R.id.tv_submit);
        // Submitting without a cash password opens the screen that sets one, and still no payment
        // is created.
        AppDriver.next(CashPasswordActivity_.class);
        assertEquals(0, payments(shop.getOrderCode()));
    }

    @Test
    public void aDriverAsksAnotherUserToPayAndWithdrawsTheRequest() {
        Auth payer = login("13700070031");
        // The payer's nickname is what the requester sees after entering the payer's phone.
        UserModel_.getInstance_(app()).updateNickName("李师傅").blockingFirst();
        login("13700070032");
        DiscountPayRsp shop = shopOrder("3008", "300");
        Activity main = AppDriver.mainScreen();
        orders(main);
        AppDriver.tap(main, "订单编号：" + shop.getOrderCode());
        Activity pay = AppDriver.next(PayActivity2_.class);
        shows(pay, "实付金额：￥285.00");
        // The shop takes the loan: its row shows, chosen, once the screen has asked.
        until(() -> pay.findViewById(R.id.ll_pay_loan).getVisibility() == View.VISIBLE);
        click(pay, R.id.tv_pay_more);
        click(pay, R.id.ll_pay_helppay);
        assertTrue(texts(pay).contains("提交代付"));
        // An empty phone is refused with a toast, and an unknown phone is refused with the
        // not-found text; neither sets otherPay on the order.
        click(pay, R.id.tv_confirm);
        assertEquals("请输入代付人的手机号", ShadowToast.getTextOfLatestToast());
        EditText phone = pay.findViewById(R.id.et_pay_phone);
        phone.setText("13700079999");
        click(pay, R.id.tv_confirm);
        until(() -> pay.getString(com.melratra.ucar.utils.R.string.utils_error_usernotfind)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order(shop.getId()).has("otherPay"));

        phone.setText(payer.getPhone());
        // Waits for the failed lookup to finish before confirming again with a known payer's
        // phone.
        until(() -> pay.findViewById(R.id.tv_confirm).isClickable());
        click(pay, R.id.tv_confirm);
        shows(pay, "代付人姓名：李师傅");
        // The confirm dialog's right button sends the request; the pay screen closes and the
        // waiting screen opens.
        AppDriver.dialog().findViewById(com.melratra.ucar.utils.R.id.tv_right).performClick();
        Activity help = AppDriver.next(HelpPayActivity_.class);
        assertTrue(pay.isFinishing());
        shows(help, "代付人", "李师傅", "￥285.00");
        // The ten minutes it waits for the payer, counting down.
        until(() -> texts(help).toString().matches(".*09:5\\d.*"));
        JsonObject asked = order(shop.getId()).getAsJsonObject("otherPay");
        assertEquals(payer.getPhone(), asked.get("userPhone").getAsString());
        // The request starts at status 0, and the order moves to status 6 while it waits for the
        // payer.
        assertEquals(0, asked.get("status").getAsInt());
        assertEquals(6, order(shop.getId()).get("status").getAsInt());

        click(help, R.id.tv_cancel);
        shows(help, "您确定取消代付吗？");
        AppDriver.dialog().findViewById(com.melratra.ucar.utils.R.id.tv_right).performClick();
        until(help::isFinishing);
        // Withdrawing sets the request to status 4, after which the driver can open the order's
        // pay screen again.
        assertEquals(4, order(shop.getId()).getAsJsonObject("otherPay").get("status").getAsInt());
        // The driver may pay it again.
        AppDriver.tap(main, "订单编号：" + shop.getOrderCode());
        AppDriver.next(PayActivity2_.class);
    }

    @Test
    public void aPayerRefusesOneRequestAndPaysAnother() {
        String payerPhone = "13700070041";
        login(payerPhone);
        DiscountPayRsp[] asked = new DiscountPayRsp[2];
        String[] names = {"张三", "王五"};
        for (int i = 0; i < 2; i++) {
            // The applicants are 13700070042 and 13700070043, named 张三 and 王五, asking for 400 and
            // 200.
            login("1370007004" + (2 + i));
            UserModel_.getInstance_(app()).updateNickName(names[i]).blockingFirst();
            asked[i] = askToPay(payerPhone, i == 0 ? "400" : "200");
        }
        login(payerPhone);
        Activity main = AppDriver.mainScreen();
        click(main, com.melratra.ucar.R.id.rb_me);
        click(main, com.melratra.ucar.R.id.ll_wddf);
        Activity list = AppDriver.next(HelpPayListActivity_.class);
        // Switches the help-pay list to the tab that holds the requests made to this user.
        click(list, R.id.fl_2);
        shows(list, "申请人：张三", "申请人：王五");

        AppDriver.tap(list, "申请人：王五");
        Activity refused = AppDriver.next(HelpPayActivity_.class);
        // 王五's 200 at 9.5 out of ten is 190.00.
        shows(refused, "申请人", "王五", "￥190.00");
        click(refused, R.id.tv_refuse);
        assertTrue(texts(refused).contains("确定拒绝王五的代付申请"));
        // In this dialog the left button confirms the refusal, after which the request has status
        // 5.
        AppDriver.dialog().findViewById(com.melratra.ucar.utils.R.id.tv_left).performClick();
        until(() -> ((TextView) refused.findViewById(R.id.tv_status)).getText().toString().equals("拒绝代付"));
        assertEquals(5, order(asked[1].getId()).getAsJsonObject("otherPay").get("status").getAsInt());
        // The back key closes the request screen, and its result goes back to the list before the
        // next tap.
        refused.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        result(list, refused);

        AppDriver.tap(list, "申请人：张三");
        Activity help = AppDriver.next(HelpPayActivity_.class);
        // 张三's 400 at 9.5 out of ten is 380.00.
        shows(help, "￥380.00");
        click(help, R.id.tv_pay);
        Activity dialog = AppDriver.next(DialogHelpPayActivity_.class);
        click(dialog, R.id.ll_pay_al);
        click(dialog, R.id.tv_confirm);
        // Alipay cancels on the first attempt: one payment created, and the dialog stays open.
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, payments(asked[0].getOrderCode()));
        assertFalse(dialog.isFinishing());

        PayTask.answerPaidForTest(true);
        until(() -> dialog.findViewById(R.id.tv_confirm).isClickable());
        click(dialog, R.id.tv_confirm);
        until(() -> payments(asked[0].getOrderCode()) == 2);
        backend().state().business().markPaid(asked[0].getId());
        // After markPaid the dialog closes; its result makes the request screen show success, with
        // the order at status 7 and the request at status 2.
        until(dialog::isFinishing);
        result(help, dialog);
        shows(help, "代付成功");
        JsonObject paid = order(asked[0].getId());
        assertEquals(7, paid.get("status").getAsInt());
        assertEquals(2, paid.getAsJsonObject("otherPay").get("status").getAsInt());
    }
}
