/*
 * Robolectric tests that drive the wallet screens against a backend whose wallet state the tests
 * seed directly with rewards, usable points and locked points. Most tests log in through driver(),
 * seed the personal wallet, and then move between screens by clicking views and catching the
 * activity each click starts. They wait with until() for the asynchronous answers and compare the
 * shown text with the backend's user object. Cash passwords, bank cards and some withdrawals are
 * set up by calling the HTTP endpoints with call() rather than through screens. The helpers rows()
 * and row() read list contents straight from the adapters.
 */
package com.melratra.ucar.second;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.smsCode;
import static com.melratra.ucar.AppDriver.started;
import static com.melratra.ucar.AppDriver.tap;
import static com.melratra.ucar.AppDriver.text;
import static com.melratra.ucar.AppDriver.toast;
import static com.melratra.ucar.AppDriver.type;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.first.Legacy.call;
import static com.melratra.ucar.second.Second.DRIVER;
import static com.melratra.ucar.second.Second.PASSWORD;
import static com.melratra.ucar.second.Second.host;
import static com.melratra.ucar.second.Second.login;
import static com.melratra.ucar.second.Second.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.CarInfo;
import com.melratra.ucar.bean.CardResponse;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.ui.home.HomeFragemnt;
import com.melratra.ucar.ui.persion.AvailablePointActivity;
import com.melratra.ucar.ui.persion.BalanceDetailActivity;
import com.melratra.ucar.ui.persion.BankAddActivity;
import com.melratra.ucar.ui.persion.BankSelectActvity;
import com.melratra.ucar.ui.persion.NewPassWordActivity;
import com.melratra.ucar.ui.persion.PurseActivity;
import com.melratra.ucar.ui.persion.RewordDetailActivity;
import com.melratra.ucar.ui.persion.WithdrawalActivity;
import com.melratra.ucar.ui.persion.ScoreDetailActivity;
import com.melratra.ucar.ui.persion.UnavailablePointActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;

import ucardriver.PersonalState;
import ucardriver.SecondState;

/**
 * The wallet, balance details, exchanging points, points records, withdrawing to a card and the
 * withdrawals: the second version's wallet screens
 * (ui.persion) against the backend stand-in's wallet of the logged-in driver.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * Waits until the list has an adapter holding exactly count rows, so callers must pass the
     * size of the first page the screen loads. The tests cap that size at 10, so a wallet with 13
     * records expects 10 rows.
     */
    static ListView rows(Activity screen, int id, int count) {
        ListView list = screen.findViewById(id);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** The driver as the second version's calls have met them (the home tab's first call). */
    static Auth driver() {
        // Hosting the home tab makes the app's first call with the new login, and the backend
        // records the user only after that call. Later assertions read the returned object again
        // after server-side changes, such as the exchange and withdrawal checks.
        login(DRIVER, PASSWORD);
        host(new HomeFragemnt());
        until(() -> backend().state().user(DRIVER) != null);
        return backend().state().user(DRIVER);
    }

    @Test
    public void theWalletShowsThePointsTheBalanceAndItsDetails() {
        Auth user = driver();
        PersonalState wallet = backend().state().personal;
        wallet.reward(DRIVER, new BigDecimal("60.505"), "推荐奖励");
        wallet.reward(DRIVER, new BigDecimal("20"), "加油返现");
        wallet.addPoints(DRIVER, 300, "注册送积分");
        wallet.lockPoints(DRIVER, 150, "邀请好友");
        HomeFragemnt home = host(new HomeFragemnt());
        home.getView().findViewById(R.id.lly_fh_myPurse).performClick();
        Activity purse = open(started(PurseActivity.class));
        // The purse rounds the balance half-up to two places, so a balance that started at zero
        // and received 60.505 and 20 shows 80.505 as 80.51.
        String balance = user.getRewardAmount().setScale(2, RoundingMode.HALF_UP).toPlainString();
        until(() -> text(purse, R.id.tv_total_rewardAmount).equals(balance));
        assertEquals(user.getTotalScore() + "", text(purse, R.id.tv_purse_available_score));
        assertEquals(user.getLockedTotalScore() + "", text(purse, R.id.tv_purse_unavailable_score));
        // The total score is the sum of the usable and locked points.
        assertEquals(user.getTotalScore() + user.getLockedTotalScore() + "", text(purse, R.id.tv_all_score));
        assertEquals(user.getCards().size() + "", text(purse, R.id.tv_bank_number));

        click(purse, R.id.ll_purse_details_view);
        Activity details = shown(started(BalanceDetailActivity.class));
        int count = wallet.details(DRIVER).size();
        // The details screen lists at most 10 records at first. The seeded records come first,
        // newest at position 0, so the 20 reward added last fills row 0.
        ListView list = rows(details, R.id.lv_score_detail, Math.min(count, 10));
        // Unlike the purse, the details screen shows the unrounded balance, for example 80.505.
        assertEquals(user.getRewardAmount().toPlainString(), text(details, R.id.tv_totalScore));
        assertEquals(count + "", text(details, R.id.tv_total_num));
        assertEquals("加油返现", row(list, 0, R.id.tv_score_content));
        // A detail amount is shown with one decimal, so 20 appears as 20.0.
        assertEquals("20.0", row(list, 0, R.id.tv_score_detail));

        click(purse, R.id.ll_select_bank);
        // The purse opens the card list with tag 1.
        assertEquals(1, started(BankSelectActvity.class).getIntExtra("tag", 0));
    }
    /** The wallet screen as the home and personal tabs start it, once it shows the driver's points. */
    static Activity purse(Auth user) {
        // Opens the screen directly instead of clicking through a tab, then waits until the usable
        // points match the backend, which shows the wallet answer has arrived.
        Activity purse = open(new Intent(app(), PurseActivity.class));
        until(() -> text(purse, R.id.tv_purse_available_score).equals(user.getTotalScore() + ""));
        return purse;
    }

    static String row(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter with no recycled view and reads one TextView in
        // it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void pointsExchangeIntoSmallChangeAtTheServersRate() throws ReflectiveOperationException {
        Auth user = driver();
        // The 500 points ensure there are enough to exchange 150.
        backend().state().personal.addPoints(DRIVER, 500, "加油送积分");
        click(purse(user), R.id.ll_purse_available_points);
        Activity exchange = open(started(AvailablePointActivity.class));
        int points = user.getTotalScore();
        assertEquals(points + "", text(exchange, R.id.tv_total_score));
        // With no amount typed, confirming is refused with a toast.
        click(exchange, R.id.btn_exchange_sure);
        toast("兑换的积分不能为0！");
        // The preview needs the rate, which the screen asks for as it opens.
        Field ratio = AvailablePointActivity.class.getDeclaredField("ratio");
        ratio.setAccessible(true);
        // Polls the private field through reflection. The checked IllegalAccessException is
        // rethrown unchecked because the lambda cannot throw it.
        until(() -> {
            try {
                return ratio.get(exchange) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        // One point more than the driver holds is refused as over the limit.
        type(exchange, R.id.edt_exchange_score, points + 1 + "");
        toast("兑换积分超限");
        type(exchange, R.id.edt_exchange_score, "150");
        // At the rate the server returns, 150 points preview as 1.50 in the currency unit.
        assertEquals("1.50 元", text(exchange, R.id.tv_exchange_money));
        BigDecimal balance = user.getRewardAmount();
        click(exchange, R.id.btn_exchange_sure);
        toast("兑换成功");
        // A successful exchange finishes the screen, and the backend takes 150 points off the
        // total and adds 1.50 to the balance.
        assertTrue(exchange.isFinishing());
        assertEquals(points - 150, user.getTotalScore());
        assertEquals(balance.add(new BigDecimal("1.50")), user.getRewardAmount());
    }

    @Test
    public void thePointsRecordsListTheUsableAndTheLockedPoints() {
        Auth user = driver();
        PersonalState wallet = backend().state().personal;
        wallet.addPoints(DRIVER, 120, "注册送积分");
        wallet.addPoints(DRIVER, 60, "评价订单");
        wallet.lockPoints(DRIVER, 80, "邀请好友");
        wallet.lockPoints(DRIVER, 40, "分享活动");
        Activity purse = purse(user);
        click(purse, R.id.ll_purse_unavailable_points);
        Activity locked = shown(started(UnavailablePointActivity.class));
        // Locked records are listed newest first. The lock of 40 was made last, so it is row 0 and
        // the lock of 80 is row 1.
        ListView lockedRows = rows(locked, R.id.lv_score_detail_un, Math.min(10, wallet.pointDetails(DRIVER, true).size()));
        assertEquals(user.getLockedTotalScore() + "", text(locked, R.id.tv_totalScore_un));
        assertEquals("分享活动", row(lockedRows, 0, R.id.tv_score_content));
        assertEquals("邀请好友", row(lockedRows, 1, R.id.tv_score_content));

        click(purse, R.id.ll_purse_available_points);
        Activity exchange = open(started(AvailablePointActivity.class));
        // The records link is found by its text and tapped, not found by view id.
        tap(exchange, "查看明细");
        Activity records = shown(started(ScoreDetailActivity.class));
        int count = wallet.pointDetails(DRIVER, false).size();
        ListView list = rows(records, R.id.lv_score_detail, Math.min(10, count));
        assertEquals(user.getTotalScore() + "", text(records, R.id.tv_totalScore));
        assertEquals(count + "", text(records, R.id.tv_total_num));
        // Usable records are also newest first, so the 60 points added last appear at row 0 as
        // 60.0.
        assertEquals("评价订单", row(list, 0, R.id.tv_score_content));
        assertEquals("60.0", row(list, 0, R.id.tv_score_detail));
        assertEquals("注册送积分", row(list, 1, R.id.tv_score_content));
    }
    /**
     * Takes alternating keys and values. A key that is not a String fails the cast, and an odd
     * count runs past the array's end on the last key. The checked JSONException is rethrown
     * unchecked.
     */
    static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** The driver sets this cash password with an SMS code, as NewPassWordActivity does. */
    static void cashPassword(String password) {
        // The verification-code answer carries a session id. That id must go back as the
        // JSESSIONID cookie when validating the SMS code, and only then is the password set.
        String session = call(HttpUtil.GET_VERTIFICATION_CODE + DRIVER + "&clientType=1", null, null, Return.class).getData();
        String cookie = "JSESSIONID=" + session;
        assertEquals(0, call(HttpUtil.USER_CODE_VALIDATE + DRIVER + "&code=" + smsCode(DRIVER), null, cookie, Return.class).getCode());
        assertEquals(0, call(HttpUtil.USER_CASHPASSWORD_SET, json("cashPassword", password), null, Return.class).getCode());
    }

    /** Binds a bank card of a number not seen before to the driver, as BankAddActivity does. */
    static CarInfo card(String holder) {
        // Prefixes 6222 to the nanosecond clock modulo 10^15, padded to 15 digits. A clock value
        // of 123 gives 6222000000000000123, 19 digits in all, so each call in a run gets a
        // different number.
        String number = String.format("6222%015d", System.nanoTime() % 1_000_000_000_000_000L);
        CardResponse cards = call(HttpUtil.POST_ADD_BANK, json("cardNumber", number, "name", holder, "cardType", 1), null, CardResponse.class);
        assertEquals(cards.getMsg(), 0, cards.getCode());
        // The answer lists all the driver's cards, and the last one is taken as the card just
        // added.
        return cards.getData().get(cards.getData().size() - 1);
    }

    @Test
    public void theBalanceGoesToTheChosenCardBehindTheCashPassword() {
        Auth user = driver();
        backend().state().personal.reward(DRIVER, new BigDecimal("200"), "推荐奖励");
        // The withdrawal later confirms with this same password.
        cashPassword("135790");
        card("张大车");
        int chosen = card("李二车").getId();
        Activity purse = purse(user);
        // Waits until the purse counts both new cards, because it may first show an older count.
        until(() -> text(purse, R.id.tv_bank_number).equals(user.getCards().size() + ""));
        click(purse, R.id.ll_purse_balance_withdrawal);
        Activity withdrawal = open(started(WithdrawalActivity.class));
        assertEquals(user.getRewardAmount().toPlainString(), text(withdrawal, R.id.tv_withdrawal_totalmoney));

        // The driver picks the second card: the card list makes it the default and hands it back.
        click(withdrawal, R.id.ll_bank_default);
        Activity select = open(started(BankSelectActvity.class));
        ListView cards = rows(select, R.id.lv_select_bank, user.getCards().size());
        // The card added last sits at the end of the list, which is the second card, 李二车.
        int position = user.getCards().size() - 1;
        assertEquals(chosen, ((CarInfo) cards.getAdapter().getItem(position)).getId());
        // Clicking the row makes it the default card on the server and returns it to the
        // withdrawal screen, which shows its holder's name.
        cards.performItemClick(cards.getAdapter().getView(position, null, cards), position, position);
        toast("修改成功！");
        assertTrue(select.isFinishing());
        assertEquals("李二车", text(withdrawal, R.id.tv_bank_username));

        // A lone dot is not an amount, so the screen asks for one.
        type(withdrawal, R.id.edt_withdrawal_money, ".");
        click(withdrawal, R.id.btn_withdrawal_sure);
        toast("亲，请输入提现金额");
        // One more than the whole balance is refused as larger than the total.
        type(withdrawal, R.id.edt_withdrawal_money, user.getRewardAmount().add(BigDecimal.ONE).toPlainString());
        click(withdrawal, R.id.btn_withdrawal_sure);
        toast("提现金额不能大于总额");
        // A cash password was set before on this phone; the server checks it.
        app().getSharedPreferences("user", 0).edit().putString("password", "set").commit();
        type(withdrawal, R.id.edt_withdrawal_money, "50");
        // A wrong password is refused by the server with a toast, and the balance is not touched.
        password(withdrawal, "246801");
        toast("提现密码错误");
        BigDecimal balance = user.getRewardAmount();
        password(withdrawal, "135790");
        until(withdrawal::isFinishing);
        // The correct password withdraws 50, finishes the screen, and lowers the balance by
        // exactly 50.
        assertEquals(balance.subtract(new BigDecimal("50")), user.getRewardAmount());
        // The withdrawal becomes the newest wallet detail.
        assertEquals("提现到银行卡", backend().state().personal.details(DRIVER).get(0).getWalletItemName());
    }

    @Test
    public void withoutCardOrCashPasswordTheWithdrawalLeadsToMakeThem() {
        // This second account is given no card and no cash password.
        String fleet = "13900000002";
        login(fleet, PASSWORD);
        host(new HomeFragemnt());
        until(() -> backend().state().user(fleet) != null);
        Auth user = backend().state().user(fleet);
        backend().state().personal.reward(fleet, new BigDecimal("80"), "推荐奖励");
        Activity purse = purse(user);
        // Waiting for a card count of 0 shows the wallet answer has arrived.
        until(() -> text(purse, R.id.tv_bank_number).equals("0"));
        click(purse, R.id.ll_purse_balance_withdrawal);
        Activity withdrawal = open(started(WithdrawalActivity.class));
        click(withdrawal, R.id.ll_bank_default);
        // With no card, the default-card row leads to adding a card.
        started(BankAddActivity.class);
        type(withdrawal, R.id.edt_withdrawal_money, "30");
        click(withdrawal, R.id.btn_withdrawal_sure);
        // With no cash password stored on the phone, confirming leads to setting one and opens no
        // popup.
        started(NewPassWordActivity.class);
    }

    @Test
    public void beforeTheWalletHasLoadedNoAmountIsWithdrawn() {
        login(DRIVER, PASSWORD);
        // The wallet screen hands on the total "null" until its answer has come.
        Activity withdrawal = open(new Intent(app(), WithdrawalActivity.class).putExtra("rewardAmount", "null"));
        type(withdrawal, R.id.edt_withdrawal_money, "30");
        click(withdrawal, R.id.btn_withdrawal_sure);
        // With the total given as the string null, any amount, even 30, is refused as larger than
        // the total.
        toast("提现金额不能大于总额");
    }

    /** Confirms the withdrawal with this password in the popup it shows. */
    static void password(Activity withdrawal, String password) {
        click(withdrawal, R.id.btn_withdrawal_sure);
        // The password popup is the latest popup window Robolectric recorded for the application.
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.edt_password)).setText(password);
        popup.findViewById(R.id.btn_password_ok).performClick();
    }

    @Test
    public void theWithdrawalsShowHowFarTheBankHasGot() {
        Auth user = driver();
        backend().state().personal.reward(DRIVER, new BigDecimal("100"), "推荐奖励");
        cashPassword("135790");
        int card = card("王三车").getId();
        // Both withdrawals go straight through the endpoint with the password set above, not
        // through the screen.
        withdraw("30", card);
        // Settling the first withdrawal before making the second leaves one finished and one
        // pending withdrawal in the history.
        SecondState.of(backend()).settleWithdrawals(DRIVER, 3);
        withdraw("20", card);
        Activity withdrawal = open(new Intent(app(), WithdrawalActivity.class)
                .putExtra("rewardAmount", user.getRewardAmount().toPlainString()));
        tap(withdrawal, "查看明细");
        Activity history = shown(started(RewordDetailActivity.class));
        ListView list = history.findViewById(R.id.lv_reword_detail);
        // The history lists newest first, so the pending 20 comes before the settled 30.
        until(() -> list.getAdapter().getCount() >= 2);
        assertEquals("提现申请已提交！", row(list, 0, R.id.reword_reason));
        assertEquals("20", row(list, 0, R.id.reword_money));
        assertEquals("提现成功", row(list, 1, R.id.reword_reason));
        assertEquals("30", row(list, 1, R.id.reword_money));
    }

    static void withdraw(String amount, int card) {
        // The cash password here must match the one the test set with cashPassword().
        Return answer = call(HttpUtil.WALLET_REWARD, json("amount", amount, "cardId", card, "cashPassword", "135790"), null, Return.class);
        assertEquals(answer.getMsg(), 0, answer.getCode());
    }
}
