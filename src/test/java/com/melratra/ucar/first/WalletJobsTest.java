/*
 * Drives the app's wallet, points, activity-centre, feedback and invitation screens under
 * Robolectric against the backend reached through Legacy's state. Each test logs in as the shared
 * DRIVER, or registers a fresh number when it needs known starting points. It then opens a screen
 * with open, waits with until for values read from the backend, and checks toasts, started
 * activities and the balance and points afterwards. Withdrawing changes the shared driver's
 * balance, so tests read the balance first and compare against it rather than against a fixed
 * number.
 */
package com.melratra.ucar.first;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.dialog;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.started;
import static com.melratra.ucar.AppDriver.text;
import static com.melratra.ucar.AppDriver.toast;
import static com.melratra.ucar.AppDriver.type;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.first.Legacy.DRIVER;
import static com.melratra.ucar.first.Legacy.PASSWORD;
import static com.melratra.ucar.first.Legacy.login;
import static com.melratra.ucar.first.Legacy.register;
import static com.melratra.ucar.first.Legacy.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melratra.ucar.R;
import com.melratra.ucar.activity.BoundActivity;
import com.melratra.ucar.activity.ExchangeActivity;
import com.melratra.ucar.activity.FeedBackActivity;
import com.melratra.ucar.activity.InvitationCodeActivity;
import com.melratra.ucar.activity.MessageActivity;
import com.melratra.ucar.activity.MessageDetailActivity;
import com.melratra.ucar.activity.PurseActiviy;
import com.melratra.ucar.activity.PurseSelectActivity;
import com.melratra.ucar.activity.WithdrawActivity;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.ui.MainActivity_;
import com.melratra.ucar.util.UserMessage;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The wallet, withdrawing to Alipay, points and their exchange, the activity centre's prizes,
 * feedback and the invitation code: the first
 * version's wallet and activity screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private static Activity screen(Class<? extends Activity> type) {
        // Opens the screen with an intent that carries no extras.
        return open(new Intent(app(), type));
    }

    private static ListView rows(Activity screen, int id, int count) {
        ListView list = screen.findViewById(id);
        // Returns only once the adapter holds exactly count rows.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void theWalletShowsTheBalanceAndThePointsAndLeadsOn() {
        login(DRIVER, PASSWORD);
        Activity purse = screen(PurseActiviy.class);
        // The expected texts are Java's string forms with the unit suffixes appended, so a balance
        // of 26.5 must show as "26.5元".
        until(() -> text(purse, R.id.purse_money).equals(state().balance(DRIVER) + "元")
                && text(purse, R.id.purse_score).equals(state().points(DRIVER) + "分"));
        click(purse, R.id.purse_withdraw);
        started(WithdrawActivity.class);
        click(purse, R.id.purse_bound);
        started(BoundActivity.class);
    }

    @Test
    public void theBalanceIsWithdrawnToAnAlipayAccount() {
        login(DRIVER, PASSWORD);
        double before = state().balance(DRIVER);
        Activity withdraw = screen(WithdrawActivity.class);
        // String.valueOf is used, so a balance of 100.0 must appear as "100.0" on the screen.
        until(() -> text(withdraw, R.id.d_purse_money).equals(String.valueOf(before)));
        click(withdraw, R.id.purse_income);
        // Income opens a chooser dialog; the wait holds until it shows the Alipay row.
        until(() -> dialog().isShowing() && dialog().findViewById(R.id.orderpay_apilys) != null);
        dialog().findViewById(R.id.orderpay_apilys).performClick();
        Intent select = started(PurseSelectActivity.class);
        // The select screen gets the whole balance as its "money" extra.
        assertEquals(before, select.getDoubleExtra("money", 0), 0.001);
        Activity alipay = open(select);

        // Checks run in order: the amount's format, then the amount against the balance, then the
        // name; each fix moves on to the next toast.
        type(alipay, R.id.back_money, ".");
        click(alipay, R.id.select_sure);
        toast("提现金额格式不正确！");
        type(alipay, R.id.back_money, String.valueOf(before + 1));
        click(alipay, R.id.select_sure);
        toast("提现金额不能大于余额！");
        type(alipay, R.id.back_money, "20.5");
        click(alipay, R.id.select_sure);
        toast("姓名不能为空！");
        type(alipay, R.id.back_apliy_name, "王师傅");
        type(alipay, R.id.back_apliy_no, "wang@alipay.example");
        click(alipay, R.id.select_sure);
        toast("提现成功，请耐心等待后台审核！");
        // A withdrawal of 20.5 is taken off the balance at once.
        assertEquals(before - 20.5, state().balance(DRIVER), 0.001);

        Activity again = screen(WithdrawActivity.class);
        ListView list = again.findViewById(R.id.purse_income_list);
        // At least one row is expected, since the shared driver may already have earlier
        // withdrawals.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1);
        assertTrue(shownTime(list, R.id.withdraw_time));
    }

    /** Whether the list's first row shows its time, as the app formats it. */
    private static boolean shownTime(ListView list, int id) {
        TextView time = list.getAdapter().getView(0, null, list).findViewById(id);
        // Matches a four-digit year followed by two-digit month, day, hour, minute and second.
        return time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d");
    }

    @Test
    public void aPrizeIsTakenInTheActivityCentreAndItsPointsExchanged() {
        // A fresh number starts with no points and sees two entries in the activity centre.
        register("13911000606");
        Activity centre = screen(MessageActivity.class);
        ListView list = rows(centre, R.id.list_msg, 2);
        // Only the registration prize is ready: the first order's button can't be tapped yet.
        assertFalse(list.getAdapter().getView(1, null, list).findViewById(R.id.ad_btn).isClickable());
        list.getAdapter().getView(0, null, list).findViewById(R.id.ad_btn).performClick();
        until(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.popup_score) != null);
        Dialog prize = dialog();
        assertEquals("注册有礼100积分", ((TextView) prize.findViewById(R.id.popup_score)).getText().toString());
        // Taking the prize credits 100 points on the server.
        assertEquals(100, state().points("13911000606"));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = open(started(MessageDetailActivity.class));
        WebView page = detail.findViewById(R.id.message_detail);
        assertEquals("https://activity.example/register", shadowOf(page).getLastLoadedUrl());

        prize.findViewById(R.id.go_activity).performClick();
        // Runs the main looper's pending work so the tap's activity start has been made before
        // started reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Activity points = open(started(BoundActivity.class));
        until(() -> text(points, R.id.d_purse_score).equals("100"));
        // The points list shows one entry, the prize, with its time.
        assertTrue(shownTime(rows(points, R.id.purse_convert_list, 1), R.id.bound_time));
        click(points, R.id.purse_convert);
        Activity exchange = open(started(ExchangeActivity.class));

        // "1.5" is refused as a bad format.
        type(exchange, R.id.exchange_score, "1.5");
        click(exchange, R.id.exchange_sure);
        toast("兑换积分格式不正确!");
        type(exchange, R.id.exchange_score, "20");
        // This toast appears after typing alone, with no tap; the tap then fails for lack of
        // points.
        toast("您兑换的积分超限");
        click(exchange, R.id.exchange_sure);
        toast("积分不足");
        type(exchange, R.id.exchange_score, "6");
        click(exchange, R.id.exchange_sure);
        toast("积分兑换成功!");
        // Six in balance cost 60 points: 100 − 60 = 40 points left, and the balance goes from 0 to
        // 6.0.
        assertEquals(40, state().points("13911000606"));
        assertEquals(6.0, state().balance("13911000606"), 0.001);
    }

    @Test
    public void feedbackIsSent() {
        login(DRIVER, PASSWORD);
        Activity feedback = screen(FeedBackActivity.class);
        // An empty submission is refused.
        click(feedback, R.id.btn_feedback_submit);
        toast("请输入您的宝贵意见");
        type(feedback, R.id.edt_feedBack_content, "加油站地图能再准一些吗");
        click(feedback, R.id.btn_feedback_submit);
        toast("提交成功");
        started(MainActivity_.class);
        List<JsonObject> received = state().feedback();
        // The newest feedback is the last entry; it must carry the text and the user type DRIVER.
        JsonObject last = received.get(received.size() - 1);
        assertEquals("加油站地图能再准一些吗", last.get("content").getAsString());
        assertEquals("DRIVER", last.get("userType").getAsString());
    }

    @Test
    public void theInvitationCodeIsShownAndShared() {
        UserMessage user = login(DRIVER, PASSWORD);
        Activity invitation = screen(InvitationCodeActivity.class);
        assertEquals(user.getRecommendCode(), text(invitation, R.id.Invitate_code));
        assertTrue(!user.getRecommendCode().isEmpty());
        ((BaseActivity) invitation).getNext().performClick();
        assertTrue(OnekeyShare.shown.getText().contains(user.getRecommendCode()));
        assertTrue(OnekeyShare.shown.getUrl().endsWith("recommendPhone=" + user.getRecommendCode()));
    }
}
