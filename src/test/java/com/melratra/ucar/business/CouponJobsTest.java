/*
 * Drives the app's coupon screens under Robolectric against the backend and checks both what is
 * shown and the backend's records. One test redeems codes from the me tab's coupon list. The other
 * claims coupons from the home tab's offer list, including a repeat claim from a second, older
 * screen. The static helpers open screens, read counts and badges, find and click list rows, and
 * read the user's coupons back from backend state. The before-test hook clears the cached auth so
 * each test's login starts with no session.
 */
package com.melratra.ucar.business;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.dialog;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.tap;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.R;
import com.melratra.ucar.business.models.CouponModel_;
import com.melratra.ucar.business.ui.CouponListActivity_;
import com.melratra.ucar.business.ui.ExchangeCouponActivity_;
import com.melratra.ucar.business.ui.ReceiveCouponListActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.ui.H5Activity;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Seeing my coupons and redeeming a coupon code, and claiming the coupons on offer, each once,
 * from the main screen against the backend stand-in (its codes HCXD2024 and REPAIR88; on
 * offer 柴油每升立减, 维修满减券 and 轮胎折扣券).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @Before
    public void loggedOut() {
        AuthManager.cacheAuth(null);
    }

    /** The coupons on offer, from the home tab's coupon tile. */
    private static Activity couponsOnOffer(Activity main) {
        // The tile click is expected to start the offer list, which AppDriver.next returns as the
        // next started activity of that class.
        click(main, R.id.rl_coupon);
        return AppDriver.next(ReceiveCouponListActivity_.class);
    }

    /** The badge on the home tab's coupon tile: how many are on offer. */
    private static String onOffer(Activity main) {
        TextView badge = main.findViewById(R.id.tv_coupon_number);
        // A hidden badge reads as "", so waits like "3".equals(onOffer(main)) keep retrying until
        // the count is both set and shown.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** The count beside the me tab's coupon entry. */
    private static String couponCount(Activity main) {
        // Looking up tv_msg inside the mit_wdyhj view, not the whole screen, picks that entry's
        // own text.
        return ((TextView) main.findViewById(R.id.mit_wdyhj).findViewById(R.id.tv_msg)).getText().toString();
    }

    /** The driver's coupons in the backend, oldest first: their names and states. */
    private static List<String> coupons(Auth user) {
        List<String> coupons = new ArrayList<>();
        for (JsonObject c : backend().state().business().coupons(user.getId())) {
            // Each entry is the coupon name, a space and its integer status, for example "维修满减券
            // 0"; the tests compare whole lists of these, in backend order.
            coupons.add(c.getAsJsonObject("coupon").get("couponName").getAsString() + " " + c.get("couponStatus").getAsInt());
        }
        return coupons;
    }

    /** Claims the coupon on offer: its row's button. */
    private static void claim(Activity offer, String name) {
        // A one-element array lets the lambda store the row it finds, since lambdas capture only
        // effectively final locals.
        View[] row = new View[1];
        // The row is looked up again on every retry, so the wait lasts until the list has bound a
        // row with that name.
        until(() -> (row[0] = row(offer.getWindow().getDecorView(), name)) != null);
        row[0].findViewById(R.id.tv_receive).performClick();
        // Idling the main looper runs work posted by the click before the caller checks toasts or
        // lists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(View view, String name) {
        // Any child of a RecyclerView counts as a row and is not searched deeper; it matches only
        // on the exact tv_coupon_type text.
        if (view.getParent() instanceof RecyclerView) {
            TextView type = view.findViewById(R.id.tv_coupon_type);
            return type != null && type.getText().toString().equals(name) ? view : null;
        }
        if (view instanceof ViewGroup) {
            // Depth-first over the children: the first matching row wins, and a null from one
            // subtree moves the search on to the next sibling.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = row(((ViewGroup) view).getChildAt(i), name);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static void type(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.cet_coupon)).setText(code);
        // Idling lets the field's listeners run, so the submit button's clickable state is current
        // before it is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title of the dialog that answers, once it shows (not the one showing the wait). */
    private static String dialogTitle() {
        // A dialog with no tv_title, such as the waiting one, fails this check, so only the
        // answering dialog ends the wait.
        until(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_title) != null);
        return ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theDriverSeesTheirCouponsAndRedeemsCodes() {
        Auth user = login("13700080501");
        // Claiming c2 through the model before the main screen opens gives this user one coupon,
        // so the me tab shows 1 and the list shows 维修满减券.
        CouponModel_.getInstance_(app()).receiveCouponRecord("c2").blockingFirst();
        Activity main = AppDriver.mainScreen();
        click(main, R.id.rb_me);
        until(() -> "1".equals(couponCount(main)));
        click(main, R.id.ll_wdyhj);
        Activity coupons = AppDriver.next(CouponListActivity_.class);
        until(() -> texts(coupons).contains("维修满减券"));
        List<String> shown = texts(coupons);
        assertTrue(shown.toString(), shown.containsAll(List.of("我的优惠券", "未使用", "您有0张优惠券即将过期", "•订单满300.00可用")));

        click(coupons, R.id.tv_right);
        Activity exchange = AppDriver.next(ExchangeCouponActivity_.class);
        // Eight characters make a code.
        assertFalse(exchange.findViewById(R.id.tv_submit).isClickable());
        // Seven characters still leave submit disabled.
        type(exchange, "HCXD202");
        assertFalse(exchange.findViewById(R.id.tv_submit).isClickable());
        // A code that is none.
        type(exchange, "HCXD2025");
        assertTrue(exchange.findViewById(R.id.tv_submit).isClickable());
        click(exchange, R.id.tv_submit);
        assertEquals("兑换失败", dialogTitle());
        assertTrue(texts(exchange).contains("券号输入错误或者券号无效，请输入正确的券号进行兑换"));
        // Choosing to re-enter the code leaves the backend unchanged: it still holds only the
        // coupon claimed at the start.
        tap(dialog().getWindow().getDecorView(), "重新填写信息");
        assertEquals(List.of("维修满减券 0"), coupons(user));

        type(exchange, "HCXD2024");
        click(exchange, R.id.tv_submit);
        assertEquals("兑换成功", dialogTitle());
        // Another one: the field is cleared for it.
        tap(dialog().getWindow().getDecorView(), "继续兑换");
        assertEquals("", ((EditText) exchange.findViewById(R.id.cet_coupon)).getText().toString());
        assertFalse(exchange.findViewById(R.id.tv_submit).isClickable());
        type(exchange, "REPAIR88");
        click(exchange, R.id.tv_submit);
        assertEquals("兑换成功", dialogTitle());
        tap(dialog().getWindow().getDecorView(), "去查看");
        assertTrue(exchange.isFinishing());
        // Robolectric does not hand a finished activity's result back on its own, so the exchange
        // screen's result code and intent are delivered to the list here, and the list is then
        // expected to reload.
        shadowOf(coupons).receiveResult(exchange.getIntent(), shadowOf(exchange).getResultCode(), shadowOf(exchange).getResultIntent());
        until(() -> texts(coupons).contains("兄弟贷专享券"));
        shown = texts(coupons);
        assertTrue(shown.toString(), shown.containsAll(List.of("维修满减券", "减30.0元", "•限兄弟贷支付使用", "•仅限兄弟贷支付")));
        // Further down, the other.
        RecyclerView rows = coupons.findViewById(R.id.swipe_target);
        // Scrolling to position 2 and idling binds the third row, so its texts can be read.
        rows.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        shown = texts(coupons);
        assertTrue(shown.toString(), shown.containsAll(List.of("到店定额支付券", "10.0元")));
        // Both codes were redeemed once each, and all three records have status 0.
        assertEquals(List.of("维修满减券 0", "兄弟贷专享券 0", "到店定额支付券 0"), coupons(user));

        // None used yet.
        until(() -> !((PullToRefreshListView) coupons.findViewById(R.id.pl_list)).isRefreshing());
        click(coupons, R.id.fl_3);
        until(() -> texts(coupons).contains("共0张已使用的优惠券"));
        assertFalse(texts(coupons).contains("维修满减券"));

        // What coupons are: a page.
        click(coupons, R.id.tv_explain);
        Activity page = AppDriver.next(H5Activity.class);
        WebView web = page.findViewById(R.id.wv_h5);
        // The explanation page's URL is built from the backend base URL, and the user's token is
        // sent as a header.
        assertEquals(backend().baseUrl() + "web/couponCaption", shadowOf(web).getLastLoadedUrl());
        assertEquals(Map.of("token", user.getToken()), shadowOf(web).getLastAdditionalHttpHeaders());

        // Back on the me tab, the count is up to date.
        click(main, R.id.rb_order);
        // Leaving the me tab and coming back makes it read the count again, now 3.
        click(main, R.id.rb_me);
        until(() -> "3".equals(couponCount(main)));
    }

    @Test
    public void theDriverClaimsTheCouponsOnOfferEachOnce() {
        Auth user = login("13700080601");
        Activity main = AppDriver.mainScreen();
        // A new user starts with all three coupons on offer.
        until(() -> "3".equals(onOffer(main)));
        Activity offer = couponsOnOffer(main);
        until(() -> texts(offer).containsAll(List.of("柴油每升立减", "维修满减券", "轮胎折扣券")));
        List<String> shown = texts(offer);
        assertTrue(shown.toString(), shown.containsAll(List.of("领优惠券", "我的优惠券", "•加油20L-400L内可用", "9.0折")));
        // The driver's own codes are not on offer.
        assertFalse(shown.contains("兄弟贷专享券"));
        // The same offer, left open in another screen.
        Activity stale = couponsOnOffer(main);
        until(() -> texts(stale).contains("柴油每升立减"));

        claim(offer, "柴油每升立减");
        until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toast makes the next wait see only the next toast, not this one.
        ShadowToast.reset();
        until(() -> !texts(offer).contains("柴油每升立减"));
        claim(offer, "轮胎折扣券");
        until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> !texts(offer).contains("轮胎折扣券"));
        assertTrue(texts(offer).contains("维修满减券"));
        assertEquals(List.of("柴油每升立减 0", "轮胎折扣券 0"), coupons(user));
        // Two of the three claimed, so the home badge drops from 3 to 1.
        until(() -> "1".equals(onOffer(main)));

        // Claimed already: the other screen's offer is refused.
        ShadowToast.reset();
        claim(stale, "柴油每升立减");
        until(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        // The refused claim adds no record.
        assertEquals(List.of("柴油每升立减 0", "轮胎折扣券 0"), coupons(user));

        click(offer, R.id.tv_right);
        Activity mine = AppDriver.next(CouponListActivity_.class);
        until(() -> texts(mine).contains("柴油每升立减") && texts(mine).contains("轮胎折扣券"));
        assertFalse(texts(mine).contains("维修满减券"));
        // Offered again: only what was not claimed.
        Activity again = couponsOnOffer(main);
        until(() -> texts(again).contains("维修满减券"));
        assertFalse(texts(again).contains("柴油每升立减"));
        assertFalse(texts(again).contains("轮胎折扣券"));
    }
}
