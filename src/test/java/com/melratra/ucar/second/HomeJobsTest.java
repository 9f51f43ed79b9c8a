/*
 * Drives the home tab under Robolectric against the test backend: each test logs the driver in,
 * may set a city, hosts the fragment through the host helper, and then waits with until for
 * results that arrive asynchronously. The first test follows the first banner to the
 * recommendation screen and its share, then the fuel button before and after a reviewed truck
 * becomes current. The other two tests check the tyre button in a city that is not served, and the
 * title the order socket sets.
 */
package com.melratra.ucar.second;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.started;
import static com.melratra.ucar.AppDriver.tap;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.second.Second.DRIVER;
import static com.melratra.ucar.second.Second.PASSWORD;
import static com.melratra.ucar.second.Second.host;
import static com.melratra.ucar.second.Second.inCity;
import static com.melratra.ucar.second.Second.login;
import static com.melratra.ucar.second.Second.reviewedTruck;
import static com.melratra.ucar.second.Second.shown;
import static com.melratra.ucar.second.Second.socket;
import static com.melratra.ucar.second.Second.stop;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.service.SecketService;
import com.melratra.ucar.ui.home.HomeFragemnt;
import com.melratra.ucar.ui.home.OilActivity;
import com.melratra.ucar.ui.persion.CarActivity;
import com.melratra.ucar.ui.persion.RecommendActivity;
import com.melratra.ucar.ui.persion.TruckMessageActivity;
import com.melratra.ucar.util.UserMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The second version's home tab (HomeFragemnt in the FragmentActivity the test gives it,
 * as its missing host would): the banners of the advert call, and the fuel and tyre services,
 * which open only where the city is served and a reviewed truck is bound.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * System properties live for the whole JVM, so without this clearing a city set by one test
     * would still be set for the tests that run after it.
     */
    @After
    public void noLocationLeft() {
        System.clearProperty("ucar.location");
    }

    @Test
    public void theHomeTabShowsTheBannersAndOpensFuelOnceATruckIsBound() {
        UserMessage user = login(DRIVER, PASSWORD);
        inCity("北京市");
        HomeFragemnt home = host(new HomeFragemnt());
        View view = home.getView();
        assertEquals("北京市", ((TextView) view.findViewById(R.id.location_address)).getText().toString());
        ViewPager banner = (ViewPager) ((ViewGroup) view.findViewById(R.id.convenientBanner_index)).getChildAt(0);
        // Two waits are needed: the pager can have its two-page adapter before it has laid out any
        // page, and getChildAt(0) on an empty pager would return null.
        until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        until(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent recommend = started(RecommendActivity.class);
        assertEquals("REG", recommend.getStringExtra("code"));
        // Shared to WeChat from there, the share names the banner's activity.
        Activity shared = open(recommend);
        // The share is tapped only once "zxUrl" is in the "user" preferences, so it does not run
        // before that value is stored.
        until(() -> app().getSharedPreferences("user", Context.MODE_PRIVATE).contains("zxUrl"));
        // Shares from earlier tests stay in the backend, so the new share is the one at index
        // before, and its activityId must be 1.
        int before = Second.state().shares().size();
        tap(shared, "分享");
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((GridView) popup.getContentView().findViewById(R.id.share_gridview)).performItemClick(null, 0, 0);
        until(() -> Second.state().shares().size() == before + 1);
        assertEquals(1, Second.state().shares().get(before).get("activityId").getAsInt());

        // No truck chosen yet: the service asks for one to be bound.
        view.findViewById(R.id.tv_home_oil).performClick();
        // The dialog may appear after the click returns, so the test waits until it is both
        // created and showing.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        tap(ask.getWindow().getDecorView(), "去绑定");
        // The default of 0 makes the assertion fail if the bind button starts the screen without
        // its tag extra.
        assertEquals(1, started(TruckMessageActivity.class).getIntExtra("tag", 0));

        // The truck list keeps the reviewed current truck; then fuel opens.
        reviewedTruck(user, "京A12345");
        view.findViewById(R.id.add_car_info).performClick();
        shown(started(CarActivity.class));
        until(() -> !new UserMessage(app()).getCurrentTruck().isEmpty());
        view.findViewById(R.id.tv_home_oil).performClick();
        started(OilActivity.class);
    }

    @Test
    public void aCityNotServedIsSaidSo() {
        login(DRIVER, PASSWORD);
        // This city is not served, so the tyre button shows an AlertDialog with the refusal
        // message instead of opening a service.
        inCity("拉萨市");
        HomeFragemnt home = host(new HomeFragemnt());
        home.getView().findViewById(R.id.tv_home_tyre).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog said = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("抱歉，当前城市尚未开通!", shadowOf(said).getMessage().toString());
    }

    @Test
    public void theTitleFollowsTheOrderSocket() {
        login(DRIVER, PASSWORD);
        TextView title = host(new HomeFragemnt()).getView().findViewById(R.id.tv_home_title);
        // The socket service starts after the tab is hosted, and the title changes only when the
        // socket delivers it; stop ends the service at the end of the test.
        ServiceController<SecketService> socket = socket();
        until(() -> "货车兄弟".equals(title.getText().toString()));
        stop(socket);
    }
}
