/*
 * Checks the wallet's points screens under Robolectric, with points added and locked directly in
 * the backend. Each test logs in with a cash password set, opens the wallet from the Me tab and
 * waits for the expected total. It then opens the points screen once the rate has loaded. The
 * exchange test replays screen results with receiveResult and checks the backend's score, reward
 * amount and detail rows. The history test pages a list, and the last test follows links to web
 * pages and checks each URL and token header.
 */
package com.melratra.ucar.personal;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.next;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.personal.ui.wallet.WalletActivity_;
import com.melratra.ucar.personal.ui.wallet.point.EarnPointsActivity_;
import com.melratra.ucar.personal.ui.wallet.point.ExchangeActivity_;
import com.melratra.ucar.personal.ui.wallet.point.PointActivity_;
import com.melratra.ucar.personal.ui.wallet.point.PointDetailActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.model.UserModel_;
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
 * Seeing points and exchanging them, the points history and the ways to earn points, from the Me tab through the wallet against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    /**
     * Starts every test with no cached session, as the other job tests do.
     */
    @Before
    public void loggedOut() {
        AuthManager.cacheAuth(null);
    }

    /**
     * Logs the phone in with a cash password set (by the app's own call), as the wallet asks for
     * one before anything else.
     */
    private static Auth loginWithCashPassword(String phone) {
        // The password call needs a session, so login comes first; logging in again afterwards
        // returns the Auth as it stands with the password set.
        login(phone);
        UserModel_.getInstance_(app()).setPassword("135790").blockingFirst();
        return login(phone);
    }

    /**
     * The main screen, the Me tab, then the wallet, once it shows the user's points.
     */
    private static Activity wallet(int points) {
        Activity main = AppDriver.mainScreen();
        click(main, com.melratra.ucar.R.id.rb_me);
        click(main, R.id.ll_qb);
        Activity wallet = next(WalletActivity_.class);
        // The wallet total counts usable points only: 120 + 130 added with 30 locked shows 250.
        until(() -> text(wallet, R.id.tv_all_score).equals(String.valueOf(points)));
        return wallet;
    }

    /**
     * The wallet's points screen, once the exchange rate has come.
     */
    private static Activity points(Activity wallet) {
        click(wallet, R.id.ll_point);
        Activity points = next(PointActivity_.class);
        // Callers read the rate line, so the wait is on its text no longer being empty.
        until(() -> !text(points, R.id.tv_rate).isEmpty());
        return points;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static RecyclerView list(Activity activity) {
        // The history and earn screens both give their RecyclerView the swipe_target id used
        // inside SwipeToLoadLayout.
        return activity.findViewById(R.id.swipe_target);
    }

    /**
     * Works through the rate of 100 points to 1.00. 50 points show 0.50 but are refused, 300
     * exceeds the 250 usable, and 200 give 2.00 and leave 50.
     */
    @Test
    public void pointsAreExchangedIntoSmallChangeFromAHundredOn() {
        String phone = "13700040001";
        loginWithCashPassword(phone);
        backend().state().personal.addPoints(phone, 120, "每日签到");
        backend().state().personal.addPoints(phone, 130, "邀请好友注册");
        backend().state().personal.lockPoints(phone, 30, "添加车辆");
        Activity wallet = wallet(250);
        Activity points = points(wallet);
        List<String> shown = texts(points);
        assertTrue(shown.toString(), shown.contains("250"));
        assertTrue(shown.contains("不可用积分30"));
        assertTrue(shown.contains("积分超过100才能兑换,100积分等于1.00元钱"));

        click(points, R.id.tv_exchange);
        Activity exchange = next(ExchangeActivity_.class);
        assertTrue(texts(exchange).contains("可兑现积分250"));
        // Fewer than 100 points: refused here, nothing sent.
        type(exchange, R.id.et_point, "50");
        // The amount is shown as points / 100 with two decimals even below the minimum: 50 gives
        // 0.50.
        assertEquals("可兑换金额：0.50元", text(exchange, R.id.tv_change));
        click(exchange, R.id.tv_exchangePoint);
        assertEquals("100积分才能起兑", ShadowToast.getTextOfLatestToast());
        // More than the user has: the entry goes back.
        type(exchange, R.id.et_point, "300");
        // 300 is refused as it is typed, without any click, and the field goes back to the last
        // accepted entry, 50.
        assertEquals("兑现积分不能大于250", ShadowToast.getTextOfLatestToast());
        assertEquals("50", text(exchange, R.id.et_point));
        assertEquals(250, backend().state().user(phone).getTotalScore());

        type(exchange, R.id.et_point, "200");
        assertEquals("可兑换金额：2.00元", text(exchange, R.id.tv_change));
        click(exchange, R.id.tv_exchangePoint);
        until(exchange::isFinishing);
        // The exchange screen's result is handed to the points screen by hand; the success toast
        // and the new balance follow from it.
        shadowOf(points).receiveResult(exchange.getIntent(), shadowOf(exchange).getResultCode(),
                shadowOf(exchange).getResultIntent());
        until(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50", text(points, R.id.tv_point));

        Auth user = backend().state().user(phone);
        assertEquals(50, user.getTotalScore());
        // compareTo ignores scale, so 2.00 matches whatever scale the backend stores.
        assertEquals(0, new BigDecimal("2.00").compareTo(user.getRewardAmount()));
        JsonObject row = backend().state().personal.pointDetails(phone, false).get(0);
        // The newest detail row is the exchange itself, recorded as a negative amount.
        assertEquals(-200, row.get("amount").getAsInt());
        assertEquals("积分兑换", backend().state().personal.details(phone).get(0).getWalletItemName());

        // Back in the wallet, which reloads the user's balances.
        points.onBackPressed();
        // A back press leaves a result code but no result intent, so null is passed.
        shadowOf(wallet).receiveResult(points.getIntent(), shadowOf(points).getResultCode(), null);
        until(() -> text(wallet, R.id.tv_all_score).equals("50"));
        assertEquals("2.00", text(wallet, R.id.tv_total_rewardAmount));
    }

    /**
     * 17 sign-ins worth 1 to 17 points add up to 153 usable points, which the wallet waits for,
     * while the 30 locked points stay apart. The first page holds 15 rows, and one load-more
     * brings the other 2.
     */
    @Test
    public void pointsHistoryPagesThroughUsableAndLockedPoints() {
        String phone = "13700040002";
        loginWithCashPassword(phone);
        for (int i = 1; i <= 17; i++) {
            backend().state().personal.addPoints(phone, i, "签到第" + i + "天");
        }
        backend().state().personal.lockPoints(phone, 30, "添加车辆");
        Activity points = points(wallet(153));

        click(points, R.id.tv_right);
        Activity history = next(PointDetailActivity_.class);
        until(() -> list(history).getAdapter().getItemCount() == 15);
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.contains("积分明细"));
        assertTrue(shown.contains("签到第17天") && shown.contains("+17"));
        assertFalse(shown.contains("车辆信息审核通过时，不可用积分将转换为可用积分"));

        // Swiping up loads the rest; once all are there, a further swipe says so.
        SwipeToLoadLayout swipe = history.findViewById(R.id.swipeToLoad);
        // setLoadingMore(true) starts the same load as a swipe up; the second call finds nothing
        // left.
        swipe.setLoadingMore(true);
        until(() -> list(history).getAdapter().getItemCount() == 17);
        swipe.setLoadingMore(true);
        until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(17, list(history).getAdapter().getItemCount());

        // The locked points, which a truck's review turns usable.
        click(points, R.id.tv_lockedPoint);
        Activity locked = next(PointDetailActivity_.class);
        // The locked list holds only the one lock entry and adds the note that the usable list
        // does not show.
        until(() -> list(locked).getAdapter().getItemCount() == 1);
        shown = texts(locked);
        assertTrue(shown.toString(), shown.contains("可领取积分"));
        assertTrue(shown.contains("车辆信息审核通过时，不可用积分将转换为可用积分"));
        assertTrue(shown.contains("添加车辆") && shown.contains("+30"));
    }

    /**
     * With 0 points, exchange is refused before any screen opens. The guide loads a fixed path on
     * the backend's base URL, and the invite page carries the token both in the query and as a
     * header.
     */
    @Test
    public void waysToEarnPointsOpenTheirPagesWithTheToken() {
        String phone = "13700040003";
        Auth auth = loginWithCashPassword(phone);
        Activity points = points(wallet(0));
        // No points yet: nothing to exchange.
        click(points, R.id.tv_exchange);
        assertEquals("没有可兑换的积分", ShadowToast.getTextOfLatestToast());

        // The points guide, a web page.
        click(points, R.id.tv_score_suggest);
        Activity guide = next(H5Activity.class);
        assertTrue(texts(guide).contains("积分攻略"));
        assertEquals(backend().baseUrl() + "web/moneyRaiders?type=2",
                shadowOf((WebView) guide.findViewById(com.melratra.ucar.utils.R.id.wv_h5)).getLastLoadedUrl());

        click(points, R.id.tv_earn_points);
        Activity earn = next(EarnPointsActivity_.class);
        // Two ways to earn are listed, and row 1 is the invite, whose page is opened below.
        until(() -> list(earn).getChildCount() == 2);
        List<String> shown = texts(earn);
        assertTrue(shown.toString(), shown.contains("赚积分"));
        assertTrue(shown.contains("每日签到领积分") && shown.contains("邀请好友注册得积分"));

        list(earn).getChildAt(1).performClick();
        H5Activity page = (H5Activity) next(H5Activity.class);
        assertTrue(texts(page).contains("活动详情"));
        WebView web = page.findViewById(com.melratra.ucar.utils.R.id.wv_h5);
        String token = auth.getToken();
        assertEquals(backend().baseUrl() + "web/activity/invite?token=" + token, shadowOf(web).getLastLoadedUrl());
        assertEquals(Map.of("token", token), shadowOf(web).getLastAdditionalHttpHeaders());
    }
}
