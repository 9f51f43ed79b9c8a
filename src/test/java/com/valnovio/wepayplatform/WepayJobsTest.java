package com.valnovio.wepayplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.melratra.ucar.AppDriver;
import com.valnovio.wepayplatform.model.AppConfig;
import com.valnovio.wepayplatform.model.WepayPlugin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import wepayserver.WepayServer;

/**
 * The wepay SDK's jobs (paying with a saved or a new card, unbinding a saved card, the
 * agreement), started as the first version's pay screens start it:
 * WepayPlugin.genWepayPayRequest with the data of their order call and the screen as listener,
 * against the wepay server stand-in; the keys of the payment go through the crypto library
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class WepayJobsTest {
    private static WepayServer server;
    private final List<String> results = new ArrayList<>();

    private static synchronized WepayServer server() throws Exception {
        if (server == null) {
            server = new WepayServer();
            System.setProperty("ucar.wepay", "127.0.0.1:" + server.start(0));
            server.merchant("M100", "优卡加油");
        }
        return server;
    }

    /** The SDK started by the caller's screen for the order; the payment screen opens. */
    private void pay(String outUserId, String outOrderId, String totalAmount) throws Exception {
        server();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject data = new JSONObject().put("totalAmount", totalAmount).put("merchantCode", "M100")
                .put("orderCreateTime", "20261213101500").put("outOrderId", outOrderId).put("outUserId", outUserId)
                .put("goodsName", "0号柴油").put("goodsExplain", "加油").put("nonceStr", "n1").put("sign", "s1")
                .put("payNotifyUrl", "http://127.0.0.1/notify");
        WepayPlugin.getInstance().genWepayPayRequest(caller, data.toString(), true,
                (code, message) -> results.add(code + " " + message));
        AppDriver.next(PayMentActivity.class);
    }

    private static String sms(String phone) {
        String code = null;
        for (String line : server.log()) {
            if (line.startsWith("SMS code for " + phone + ": ")) {
                code = line.substring(line.length() - 6);
            }
        }
        return code;
    }

    private static void enterPin(Activity screen, String pin) {
        for (char digit : pin.toCharArray()) {
            AppDriver.tap(screen, String.valueOf(digit));
        }
        AppDriver.tap(screen, "完成");
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(Activity screen, String text) {
        return AppDriver.texts(screen).contains(text);
    }

    /** The new card's pay screen: the card number entered on the screen that asks for it. */
    private DebitCardPayActivity newCard(String outUserId, String outOrderId) throws Exception {
        pay(outUserId, outOrderId, "20000");
        PayMentInfoActivity info = (PayMentInfoActivity) AppDriver.next(PayMentInfoActivity.class);
        info.cardNoEditText.getEditText().setText("6217001234567890");
        assertEquals("6217 0012 3456 7890", info.cardNoEditText.getEditText().getText().toString());
        AppDriver.tap(info, "下一步");
        return (DebitCardPayActivity) AppDriver.next(DebitCardPayActivity.class);
    }

    @Test
    public void wp01PaysWithASavedCardOnceTheOrderIsPaid() throws Exception {
        WepayServer.Member member = server().member("M100", "driver-1", "张三", "11010519491231002X");
        server.card(member, "6222021234567890128", "13800001111", "123456");
        pay("driver-1", "oil-1", "12345");
        Activity cards = AppDriver.next(BindedBankcardActivity.class);
        AppDriver.until(() -> shows(cards, "优卡加油") && shows(cards, "￥123.45") && shows(cards, "尾号0128  借记卡"));

        AppDriver.tap(cards, "工商银行");
        BindedBankcardPayActivity card = (BindedBankcardPayActivity) AppDriver.next(BindedBankcardPayActivity.class);
        assertTrue(shows(card, "已向你的手机138****1111发送验证码"));
        card.smsCodeInput.getEditText().setText(sms("13800001111"));
        enterPin(card, "123456");
        assertTrue(card.payButton.isEnabled());
        AppDriver.tap(card, "支付");
        AppDriver.until(() -> shows(card, "支付失败：订单未支付"));
        assertFalse(server.isPaid("oil-1"));

        server.markPaid("oil-1");
        ((AlertDialog) AppDriver.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.tap(card, "支付");
        Activity done = AppDriver.next(PayMentSuccessActivity.class);
        assertTrue(shows(done, "支付成功") && shows(done, "123.45") && shows(done, "2026-12-13 10:15:00"));
        AppDriver.tap(done, "完成");
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("0 {") && results.get(0).contains("\"outOrderId\":\"oil-1\""));
        assertTrue(server.isPaid("oil-1"));
    }

    @Test
    public void wp01PaysWithANewCardAndSavesIt() throws Exception {
        DebitCardPayActivity debit = newCard("driver-2", "oil-2");
        assertTrue(shows(debit, "建设银行") && shows(debit, "尾号7890  借记卡"));
        debit.phoneInput.getEditText().setText("13900002222");
        AppDriver.tap(debit, "获取验证码");
        AppDriver.until(() -> sms("13900002222") != null && !debit.smsButton.isEnabled());
        debit.holderInput.getEditText().setText("李四");
        debit.idNoInput.getEditText().setText("110101199003074434");
        debit.smsCodeInput.getEditText().setText(sms("13900002222"));
        touch(debit.passwordInput.getEditText());
        enterPin(debit, "654321");
        assertTrue(debit.payButton.isEnabled());

        server.markPaid("oil-2");
        AppDriver.tap(debit, "支付");
        Activity done = AppDriver.next(PayMentSuccessActivity.class);
        assertTrue(shows(done, "200.00"));
        AppDriver.tap(done, "完成");
        assertTrue(results.get(0).startsWith("0 "));
        assertEquals(1, server.member("M100", "driver-2").cards.size());
        assertEquals("李四", server.member("M100", "driver-2").holder);
    }

    @Test
    public void wp02UnbindsOneOfTwoSavedCards() throws Exception {
        WepayServer.Member member = server().member("M100", "driver-3", "王五", "440304198506123412");
        server.card(member, "6222021234567890128", "13800003333", "111111");
        server.card(member, "6228481234567890", "13800003333", "222222");
        pay("driver-3", "oil-3", "5000");
        BindedBankcardActivity cards = (BindedBankcardActivity) AppDriver.next(BindedBankcardActivity.class);
        ListView list = cards.bankListView;
        AppDriver.until(() -> list.getChildCount() == 2);

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        assertTrue(shows(cards, "确定要解除绑定此银行卡？"));
        ((AlertDialog) AppDriver.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.until(() -> list.getAdapter().getCount() == 1);
        AppDriver.until(() -> shows(cards, "农业银行") && !shows(cards, "工商银行"));
        assertEquals(1, member.cards.size());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wp03ShowsTheAgreementFromTheCardPayLink() throws Exception {
        DebitCardPayActivity debit = newCard("driver-4", "oil-4");
        Spanned text = (Spanned) debit.payAgreementBox.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《支付协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(debit.payAgreementBox);
        Activity agreement = AppDriver.next(PayMentAgreementActivity.class);
        assertTrue(shows(agreement, "支付协议") && shows(agreement, AppConfig.agreementContent));
        ((PayMentAgreementActivity) agreement).backButton.performClick();
        assertTrue(agreement.isFinishing());
    }

    /** The checks the screens make before a call: a card number too short, a wrong request; backing out cancels. */
    @Test
    public void refusesAShortCardNumberAndABadRequestAndBackingOutCancels() throws Exception {
        pay("driver-5", "oil-5", "100");
        PayMentInfoActivity info = (PayMentInfoActivity) AppDriver.next(PayMentInfoActivity.class);
        info.cardNoEditText.getEditText().setText("622202123456789");
        AppDriver.tap(info, "下一步");
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(AppDriver.app()).getNextStartedActivity());

        info.onBackPressed();
        ((AlertDialog) AppDriver.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.isFinishing());
        assertEquals("1001 用户取消支付", results.get(0));

        WepayPlugin.getInstance().genWepayPayRequest(info, "{\"merchantCode\":\"M100\"}", true,
                (code, message) -> results.add(code + " " + message));
        assertEquals("-2 null", results.get(1));
    }
}
