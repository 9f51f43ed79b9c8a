/*
 * Gives one new driver four fuel orders in distinct states through the first version's server
 * calls, then opens the order list screen and checks each row's text and where a click on that row
 * leads. Orders come from FuelOrderJobsTest's helpers and from Legacy.call, each of which blocks
 * until its answer arrives. The rows are read through the adapter behind the list's header
 * wrapper. The list is asserted newest first, so the order in which orders are created fixes which
 * row index holds which state.
 */
package com.melratra.ucar.first;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.started;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.first.Legacy.call;
import static com.melratra.ucar.first.FuelOrderJobsTest.driver;
import static com.melratra.ucar.first.FuelOrderJobsTest.order;
import static com.melratra.ucar.first.FuelOrderJobsTest.paidOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melratra.ucar.R;

import com.melratra.ucar.activity.AlreadyEvaluateActivity;
import com.melratra.ucar.activity.OrderActivity;
import com.melratra.ucar.activity.RefuelActivity;
import com.melratra.ucar.activity.RefuelEvaluteActivity;
import com.melratra.ucar.bean.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The first version's list of all the driver's orders, each resumed on the screen its
 * type and state lead to.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest {

    @Test
    public void theOrdersAreListedAndEachResumedWhereItStands() throws JSONException {
        String phone = driver(35);
        // Created first, so this order ends up oldest and sits at row 3 once it is rated.
        long rated = paidOrder(phone);
        // Rank 5 and one mark item; the mark's content is the text the rating screen must show at
        // the end of the test.
        JSONObject grade = new JSONObject().put("orderId", rated).put("gradeRank", 5).put("gradeContent", "")
                .put("markItems", new JSONArray().put(new JSONObject().put("markId", 21).put("markContent", "油量足").put("markStatus", "SATISFIED")));
        // Code 0 is the success answer; the calls below are checked the same way.
        assertEquals(0, call("grade/v1_0_0/tire", grade, BaseResponse.class).getCode());
        long cancelled = order(phone);
        // A null body makes call send a GET, so the order id travels in the query string.
        assertEquals(0, call("order/oil/v1_1_0/cancel?orderId=" + cancelled, null, BaseResponse.class).getCode());
        long paid = paidOrder(phone);
        // Created last and left unpaid, so it becomes row 0; its id is not kept because its click
        // is expected to carry none.
        order(phone);

        Activity screen = open(new Intent(app(), OrderActivity.class));
        ListView list = screen.findViewById(R.id.lv_AllOrderList);
        // The list is filled only after the app's own request answers, so the test waits for an
        // adapter to appear.
        until(() -> list.getAdapter() != null);
        // The list has header views, so unwrapping gives row indexes that start at the first order
        // rather than at a header.
        ListAdapter orders = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Newest first, each row as the list shows it.
        List<View> rows = new ArrayList<>();
        // Every order has the same type and the same 695.00 total, so only the status column tells
        // the rows apart.
        for (int i = 0; i < orders.getCount(); i++) {
            View row = orders.getView(i, null, list);
            rows.add(row);
            assertEquals("上门加油", ((TextView) row.findViewById(R.id.tv_Order_tireType)).getText().toString());
            assertEquals("695.00", ((TextView) row.findViewById(R.id.tv_Order_totalPrice)).getText().toString());
        }
        assertEquals("[已创建,未分配, 已付款,待评价, 订单取消, 已评价]", rows.stream().map(row ->
                ((TextView) row.findViewById(R.id.tv_orderStatus)).getText().toString()).collect(Collectors.toList()).toString());
        assertEquals(View.VISIBLE, rows.get(3).findViewById(R.id.tv_AllorderRatingBar).getVisibility());

        // A cancelled order leads nowhere.
        rows.get(2).performClick();
        // No activity is started at all.
        assertNull(shadowOf(app()).getNextStartedActivity());
        rows.get(0).performClick();
        // getLongExtra falls back to 0, so this passes only when the row passes no non-zero
        // orderId.
        assertEquals(0, started(RefuelActivity.class).getLongExtra("orderId", 0));
        rows.get(1).performClick();
        assertEquals(paid, started(RefuelEvaluteActivity.class).getLongExtra("orderId", 0));
        rows.get(3).performClick();
        Intent rating = started(AlreadyEvaluateActivity.class);
        assertEquals(rated, rating.getLongExtra("orderId", 0));
        // Opening the rating screen loads the stored grade, and its mark content appears once that
        // load has answered.
        Activity given = open(rating);
        until(() -> texts(given).contains("油量足"));
    }
}
