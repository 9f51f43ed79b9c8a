/*
 * Drives the wallet and small-change screens under Robolectric and checks the shown figures
 * against the backend state. Setup goes through the app's own UserModel_, CardModel_ and
 * WalletModel_ calls, with rewards, points and spending seeded by backend hooks. Each test then
 * enters from the Me tab and moves on with clicks, handing finished screens' results back to their
 * callers. Waits come from until and from loaded(), which holds off until the loading dialog is
 * gone. The static helpers are package-private, so other classes in this package can call them.
 */
package com.melratra.ucar.personal;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.dialog;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.next;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.user.wallet.SmallchangeDetail;
import com.melratra.api.bean.user.wallet.card.AddCardReq;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.personal.model.WalletModel_;
import com.melratra.ucar.personal.ui.wallet.WalletActivity_;
import com.melratra.ucar.personal.ui.wallet.smallchange.CashPasswordActivity_;
import com.melratra.ucar.personal.ui.wallet.smallchange.SelectBankActivity_;
import com.melratra.ucar.personal.ui.wallet.smallchange.SmallchangeActivity_;
import com.melratra.ucar.personal.ui.wallet.smallchange.SmallchangeDetailActivity_;
import com.melratra.ucar.personal.ui.wallet.smallchange.WithdrawSmallChangeActivity_;
import com.melratra.ucar.personal.ui.wallet.smallchange.WithdrawSuccessActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.model.CardModel_;
import com.melratra.ucar.utils.model.UserModel_;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.ui.H5Activity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet and the month's consumption, the small-change balance, withdrawing small change
 * and the small-change history, from the Me tab against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Six digits, to fill the password grid. REAL_NAME is used both for verification and as the
     * bank-card holder, so the card's name matches the verified one.
     */
    static final String CASH_PASSWORD = "246810";
    static final String REAL_NAME = "张伟";
    static final String ID_NO = "11010519491231002X";

    @Before
    public void loggedOut() {
        // Each test's own login calls decide who the app acts as.
        AuthManager.cacheAuth(null);
    }

    /**
     * Logs the phone in with a cash password set and, if verified, its real name checked (by the
     * app's own calls), as the login leaves the app.
     */
    static Auth user(String phone, boolean verified) {
        // Returns the Auth from a second login, taken after the password and verification calls,
        // rather than the one from before them.
        login(phone);
        UserModel_.getInstance_(app()).setPassword(CASH_PASSWORD).blockingFirst();
        if (verified) {
            UserModel_.getInstance_(app()).validate(ID_NO, REAL_NAME).blockingFirst();
        }
        return login(phone);
    }

    /**
     * Binds a bank card of the verified user by the app's own call.
     */
    static void bankCard(String number, String bankId) {
        // Binds the card to whichever user is logged in. The bankId decides the bank name the
        // withdraw screen later shows (icbc, abc).
        AddCardReq req = new AddCardReq();
        req.setAcctType("0");
        req.setBankId(bankId);
        req.setCardNumber(number);
        req.setCardType(1);
        req.setName(REAL_NAME);
        CardModel_.getInstance_(app()).create(req).blockingFirst();
    }

    /**
     * The main screen, the Me tab, then the wallet, once it shows the user's data.
     */
    static Activity wallet() {
        Activity main = AppDriver.mainScreen();
        click(main, com.melratra.ucar.R.id.rb_me);
        click(main, R.id.ll_qb);
        Activity wallet = next(WalletActivity_.class);
        // The title bar's right button shows once the wallet has loaded the user's data.
        until(() -> wallet.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE);
        return wallet;
    }

    /**
     * Waits until the screen's calls are answered: its loading spinner is gone.
     */
    static void loaded() {
        // Also passes when no dialog was ever shown.
        until(() -> dialog() == null || !dialog().isShowing());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Types the six digits into the password grid (its hidden input field).
     */
    static void typePassword(Activity activity, String password) {
        ((EditText) ((ViewGroup) activity.findViewById(R.id.gp_pwd)).getChildAt(0)).setText(password);
    }

    /**
     * The finished screen hands its result to the screen that started it.
     */
    static void returnTo(Activity caller, Activity finished) {
        // Unlike the truck tests' helper, this does not idle the main looper after delivering the
        // result.
        until(finished::isFinishing);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /**
     * Whether the app has started a screen of the class since the last look.
     */
    static boolean started(Class<? extends Activity> type) {
        boolean found = false;
        Intent intent;
        // Empties the whole queue instead of stopping at a match, so a later call only sees
        // screens started after this one.
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            found |= intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
        }
        return found;
    }

    @Test
    public void theWalletShowsBalancesAndEachMonthsConsumption() {
        String phone = "13700030001";
        login(phone);
        // No cash password yet: the wallet asks for one first, and "not now" closes it.
        Activity first = wallet();
        until(() -> texts(first).contains("为了您的账户安全，请先设置提现密码"));
        dialog().findViewById(R.id.tv_left).performClick();
        assertTrue(first.isFinishing());

        user(phone, false);
        backend().state().personal.reward(phone, new BigDecimal("50"), "推荐奖励");
        backend().state().personal.addPoints(phone, 300, "每日签到");
        // Spending by kind: oil 200.50 + 100 = 300.50 over 2 times, repair 120 over 1 time, tyres
        // nothing. The month total is 300.50 + 120 = 420.50.
        backend().state().personal.consume(phone, "oid", new BigDecimal("200.50"));
        backend().state().personal.consume(phone, "oid", new BigDecimal("100"));
        backend().state().personal.consume(phone, "repair", new BigDecimal("120"));
        Activity wallet = wallet();
        assertFalse(texts(wallet).contains("为了您的账户安全，请先设置提现密码"));
        assertEquals("50.00", text(wallet, R.id.tv_total_rewardAmount));
        assertEquals("300", text(wallet, R.id.tv_all_score));
        // No bank card is bound, so the count is 0.
        assertEquals("0", text(wallet, R.id.tv_bank_number));
        assertEquals("420.50", text(wallet, R.id.tv_money));
        until(() -> text(wallet, R.id.tv_oil).equals("300.50"));
        assertEquals("2次", text(wallet, R.id.tv_oil_float));
        assertEquals("120.00", text(wallet, R.id.tv_car_repair));
        assertEquals("1次", text(wallet, R.id.tv_car_repair_float));
        assertEquals("0.00", text(wallet, R.id.tv_buy_tire));
        assertEquals("0次", text(wallet, R.id.tv_buy_tire_float));
        assertFalse(texts(wallet).contains("暂无消费记录"));

        // Last month, picked from the month list: nothing spent then.
        click(wallet, R.id.iv_time);
        PopupWindow months = shadowOf(app()).getLatestPopupWindow();
        assertTrue(months.isShowing());
        ListView list = months.getContentView().findViewById(R.id.lv_time);
        // Row 1 is picked, so the popup must have laid out at least two rows.
        until(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        assertFalse(months.isShowing());
        until(() -> texts(wallet).contains("暂无消费记录"));
        assertEquals("0.00", text(wallet, R.id.tv_oil));
        // With nothing spent that month, the spending figures read zero and the empty-history text
        // shows.
        assertEquals(View.GONE, wallet.findViewById(R.id.ll_income_default).getVisibility());
    }

    @Test
    public void theSmallChangeBalanceOffersWithdrawalsOnceTheRealNameIsVerified() {
        String phone = "13700030002";
        Auth auth = user(phone, false);
        backend().state().personal.reward(phone, new BigDecimal("80"), "推荐奖励");
        Activity wallet = wallet();
        click(wallet, R.id.ll_smallChange);
        Activity change = next(SmallchangeActivity_.class);
        loaded();
        List<String> shown = texts(change);
        // The balance is the 80 rewarded above. The bank-card option stays hidden until "more" is
        // tapped.
        assertTrue(shown.toString(), shown.contains("零钱余额") && shown.contains("￥80.00"));
        assertFalse(shown.contains("提现到银行卡"));
        click(change, R.id.tv_more);
        shown = texts(change);
        assertTrue(shown.toString(), shown.contains("提现到微信") && shown.contains("提现到支付宝")
                && shown.contains("提现到银行卡"));

        // Not verified yet: a withdrawal asks for the real name first.
        click(change, R.id.tv_bankCard);
        // Without verification the dialog appears and no withdraw screen starts.
        assertTrue(texts(change).contains("提现之前需先实名认证"));
        assertFalse(started(WithdrawSmallChangeActivity_.class));

        click(change, R.id.tv_score_suggest);
        H5Activity page = (H5Activity) next(H5Activity.class);
        assertTrue(texts(page).contains("提现规则"));
        WebView web = page.findViewById(R.id.wv_h5);
        // The rules page loads the fixed rules URL with the user's token as its only extra header.
        assertEquals(H5Url.GETRULES, shadowOf(web).getLastLoadedUrl());
        assertEquals(Map.of("token", auth.getToken()), shadowOf(web).getLastAdditionalHttpHeaders());
    }

    @Test
    public void smallChangeIsWithdrawnWithinTheLimitsAndWithTheCashPassword() {
        String phone = "13700030003";
        user(phone, true);
        bankCard("6222020000000001", "icbc");
        bankCard("6228480000000002", "abc");
        // Logs in again after binding, as the daily-limit test does, where the Auth from this
        // login lists the cards.
        login(phone);
        backend().state().personal.reward(phone, new BigDecimal("6000"), "推荐奖励");
        Activity wallet = wallet();
        click(wallet, R.id.ll_smallChange);
        Activity change = next(SmallchangeActivity_.class);
        loaded();
        click(change, R.id.tv_more);
        click(change, R.id.tv_bankCard);
        Activity withdraw = next(WithdrawSmallChangeActivity_.class);
        loaded();
        // The first bound card is picked by default.
        assertEquals("中国工商银行", text(withdraw, R.id.tv_name));
        assertEquals("可提现余额6000.00元", text(withdraw, R.id.tv_balance));

        // The other card, picked from the user's bank cards.
        click(withdraw, R.id.rl_card);
        Activity select = next(SelectBankActivity_.class);
        RecyclerView cards = select.findViewById(R.id.rv_list);
        // Three rows: the two cards plus the "use a new card" row.
        until(() -> cards.getChildCount() == 3);
        List<String> shown = texts(select);
        assertTrue(shown.toString(), shown.contains("中国工商银行(0001)") && shown.contains("中国农业银行(0002)")
                && shown.contains("使用新卡提现"));
        cards.getChildAt(1).performClick();
        returnTo(withdraw, select);
        assertEquals("中国农业银行", text(withdraw, R.id.tv_name));
        assertEquals("6228480000000002", text(withdraw, R.id.tv_number));

        // Too little, then too much: refused here.
        type(withdraw, R.id.et_money, "5");
        assertEquals("手续费：￥2.00", text(withdraw, R.id.tv_rate));
        click(withdraw, R.id.tv_withdraw);
        assertEquals("金额不能小于10.00", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_money, "5001");
        click(withdraw, R.id.tv_withdraw);
        assertEquals("金额不能大于5000.00", ShadowToast.getTextOfLatestToast());
        assertFalse(started(CashPasswordActivity_.class));

        type(withdraw, R.id.et_money, "500");
        assertEquals("手续费：￥3.00", text(withdraw, R.id.tv_rate));
        click(withdraw, R.id.tv_withdraw);
        Activity password = next(CashPasswordActivity_.class);
        shown = texts(password);
        // The amount actually paid out is the amount less the fee: 500 − 3 = 497.
        assertTrue(shown.toString(), shown.contains("￥500.00") && shown.contains("手续费：3.00元")
                && shown.contains("实际到账：497.00元"));
        // A wrong cash password: refused, the grid empties for another try.
        typePassword(password, "135791");
        until(() -> "提现密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(password.isFinishing());
        // A wrong password leaves the backend balance untouched.
        assertEquals(0, new BigDecimal("6000").compareTo(backend().state().user(phone).getRewardAmount()));
        typePassword(password, CASH_PASSWORD);
        Activity success = next(WithdrawSuccessActivity_.class);
        shown = texts(success);
        assertTrue(shown.toString(), shown.contains("发起提现：￥500.00") && shown.contains("实际到账：￥497.00"));

        returnTo(withdraw, password);
        returnTo(change, withdraw);
        // 6000 − 500 = 5500, shown once the results reach the small-change screen.
        assertEquals("￥5500.00", text(change, R.id.tv_money));
        assertEquals(0, new BigDecimal("5500").compareTo(backend().state().user(phone).getRewardAmount()));
        // The newest history row is the withdrawal, −500, named after the chosen bank.
        SmallchangeDetail row = backend().state().personal.details(phone).get(0);
        assertEquals(0, new BigDecimal("-500").compareTo(row.getAmount()));
        assertEquals("提现到中国农业银行", row.getWalletItemName());

        // Back in the wallet, which reloads the balance.
        change.onBackPressed();
        returnTo(wallet, change);
        until(() -> text(wallet, R.id.tv_total_rewardAmount).equals("5500.00"));
    }

    @Test
    public void noMoreThanTheDailyNumberOfWithdrawalsIsOffered() {
        String phone = "13700030009";
        user(phone, true);
        bankCard("6222020000000001", "icbc");
        String cardId = login(phone).getCards().get(0).getId();
        backend().state().personal.reward(phone, new BigDecimal("100"), "推荐奖励");
        // Three withdrawals of 10 reach the daily limit, so a fourth attempt stops with a toast
        // before any withdraw screen starts.
        for (int i = 0; i < 3; i++) {
            WalletModel_.getInstance_(app()).reward("10", cardId, CASH_PASSWORD).blockingFirst();
        }
        click(wallet(), R.id.ll_smallChange);
        Activity change = next(SmallchangeActivity_.class);
        loaded();
        click(change, R.id.tv_more);
        click(change, R.id.tv_bankCard);
        assertEquals("你已达到今日的3次提现次数", ShadowToast.getTextOfLatestToast());
        assertFalse(started(WithdrawSmallChangeActivity_.class));
    }

    @Test
    public void theSmallChangeHistoryPagesThroughTheRows() {
        String phone = "13700030004";
        user(phone, false);
        // 16 rewards of 1 to 16 plus one withdrawal of −20 give 17 rows.
        for (int i = 1; i <= 16; i++) {
            backend().state().personal.reward(phone, new BigDecimal(i), "订单奖励" + i);
        }
        backend().state().personal.reward(phone, new BigDecimal("-20"), "提现到支付宝");
        Activity wallet = wallet();
        click(wallet, R.id.ll_smallChange);
        Activity change = next(SmallchangeActivity_.class);
        click(change, R.id.tv_right);
        Activity history = next(SmallchangeDetailActivity_.class);
        RecyclerView list = history.findViewById(R.id.swipe_target);
        // The first page holds 15 rows. The last two rows added, −20 and +16, are both on it.
        until(() -> list.getAdapter().getItemCount() == 15);
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.contains("零钱明细"));
        assertTrue(shown.contains("提现到支付宝") && shown.contains("-20.00"));
        assertTrue(shown.contains("订单奖励16") && shown.contains("+16.00"));

        // Swiping up loads the rest; once all are there, a further swipe says so.
        SwipeToLoadLayout swipe = history.findViewById(R.id.swipeToLoad);
        swipe.setLoadingMore(true);
        // The next page brings the other 2 rows. A further load finds nothing more, shows a toast
        // and leaves the count at 17.
        until(() -> list.getAdapter().getItemCount() == 17);
        swipe.setLoadingMore(true);
        until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(17, list.getAdapter().getItemCount());
    }
}
