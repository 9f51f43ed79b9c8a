/*
 * Drives the first version's truck and driving-help screens under Robolectric. A driver logs in
 * through Legacy.login, a screen is opened with a plain intent, and the test types and clicks
 * through AppDriver. Each outcome is checked both on screen (texts, toasts, started intents) and
 * in the backend's state, read through Legacy.state(). The list and picker helpers wait with
 * until, because the screens fill their widgets from asynchronous server answers. The tyre-tips
 * test needs no login; it checks the address the web view loads and then fetches that page itself.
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
import static com.melratra.ucar.first.Legacy.FLEET;
import static com.melratra.ucar.first.Legacy.PASSWORD;
import static com.melratra.ucar.first.Legacy.login;
import static com.melratra.ucar.first.Legacy.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.activity.DriveHintActivity;
import com.melratra.ucar.activity.FaultKnowledgeActivity;
import com.melratra.ucar.activity.InstrumentActivity;
import com.melratra.ucar.activity.TiretipActivity;
import com.melratra.ucar.activity.TruckAddActivity;
import com.melratra.ucar.activity.TruckMessageActivity;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Switching the current truck, searching the fleet's trucks, completing a truck by its VIN,
 * editing a truck's configuration, warning lights and tyre tips: the first version's truck and driving-help screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TruckJobsTest {

    private static Activity screen(Class<? extends Activity> type) {
        return open(new Intent(app(), type));
    }

    /**
     * Waits for the truck list to hold exactly this many rows, so it also serves as the wait for a
     * search to finish. It returns the list for reading rows.
     */
    private static ListView trucks(Activity screen, int rows) {
        ListView list = screen.findViewById(R.id.lv_truckTeam);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** Picks the item at this place in the picker that the screen opened, and confirms it. */
    private static void pick(int index) {
        // The picker is a dialog that the clicked field opens. Waiting on its wheel view, and not
        // just on the dialog, ensures the items can be clicked.
        until(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.figure_select) != null);
        Dialog picker = dialog();
        WheelView wheel = picker.findViewById(R.id.figure_select);
        // The index counts the wheel's child views; the click selects that child before the
        // confirm button takes the value.
        wheel.getChildAt(index).performClick();
        picker.findViewById(R.id.type_ok).performClick();
        // Runs the main looper's pending work so that the field shows the picked value when the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the truck up by VIN among the phone's trucks in the backend state; if none matches,
     * the test fails with the VIN as its message.
     */
    private static JsonObject truck(String phone, String vin) {
        for (JsonObject t : state().trucks(phone)) {
            if (t.get("truckVin").getAsString().equals(vin)) {
                return t;
            }
        }
        throw new AssertionError(vin);
    }

    @Test
    public void aFleetDriverSearchesItsTrucksAndSwitchesTheCurrentOne() {
        // The fleet driver has two trucks, so the list starts with two rows.
        login(FLEET, PASSWORD);
        Activity screen = screen(TruckMessageActivity.class);
        ListView list = trucks(screen, 2);

        // Part of one plate leaves a single match; the plate at 400 matches no truck and empties
        // the list.
        type(screen, R.id.edt_searchCarTeam, "B67891");
        click(screen, R.id.iv_search);
        trucks(screen, 1);
        type(screen, R.id.edt_searchCarTeam, "沪Z00000");
        click(screen, R.id.iv_search);
        trucks(screen, 0);

        // A fresh screen brings back both trucks without clearing the search field.
        screen = screen(TruckMessageActivity.class);
        list = trucks(screen, 2);
        // Checking row 1 makes that truck current. The change shows in the toast, in the plate
        // kept in UserMessage and in the backend's currentTruck flag.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_check_linear).performClick();
        toast("你当前使用的车辆已修改");
        assertEquals("京B67891", new UserMessage(app()).GetCurrentTruckNumber());
        assertTrue(truck(FLEET, "LGAX4C35XH1B00003").get("currentTruck").getAsBoolean());
    }

    @Test
    public void aTrucksConfigurationIsEditedFromTheList() {
        login(DRIVER, PASSWORD);
        Activity list = screen(TruckMessageActivity.class);
        ListView rows = trucks(list, 1);
        // The row's info area opens TruckAddActivity in edit mode, as the extra checked next
        // shows.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.car_info).performClick();
        Intent edit = started(TruckAddActivity.class);
        assertEquals("from_titles", edit.getStringExtra("jump_addtruckActivity"));
        Activity add = open(edit);
        // The edit screen fills its fields from the server, so the test waits for the stored model
        // and brake before changing anything.
        until(() -> text(add, R.id.edt_carType).equals("解放J6P 6x4牵引车") && text(add, R.id.edt_brake).equals("鼓式制动"));
        assertEquals("单级减速桥", text(add, R.id.edt_axles));

        click(add, R.id.edt_brake);
        // Index 1 picks the second brake option; the backend then keeps brake id 22 for this VIN.
        pick(1);
        assertEquals("盘式制动", text(add, R.id.edt_brake));
        click(add, R.id.btn_save);
        toast("车辆信息修改成功");
        assertTrue(add.isFinishing());
        assertEquals(22, truck(DRIVER, "LFWSRXRJ8G1A00001").get("carBrakeId").getAsLong());
    }

    @Test
    public void aTruckWithoutItsModelIsCompletedByItsVinThenShowsItsDashboard() {
        UserMessage user = login(FLEET, PASSWORD);
        String vin = user.getTruckVin();
        // Removing the stored truckModel makes the fault button send the driver to
        // TruckAddActivity to complete the truck, instead of to the dashboard.
        app().getSharedPreferences("user", 0).edit().remove("truckModel").commit();
        Activity hint = screen(DriveHintActivity.class);
        click(hint, R.id.imagebutton_usualfault);
        Activity add = open(started(TruckAddActivity.class));

        click(add, R.id.edt_carType);
        pick(0);
        assertEquals("东风天龙 6x4牵引车", text(add, R.id.edt_carType));
        click(add, R.id.btn_save);
        // Saving with only the model chosen is refused with a toast, so the loop below fills every
        // remaining field with its first option.
        toast("请选择车辆轴数！");
        for (int id : new int[]{R.id.edt_axles, R.id.edt_brake, R.id.edt_bridge, R.id.edt_engineType, R.id.edt_speed}) {
            click(add, id);
            pick(0);
        }
        click(add, R.id.btn_save);
        toast("车辆信息修改成功");
        // Once saved, the screen goes on to the dashboard with the new model, which is also kept
        // in UserMessage and stored as car id 3.
        assertEquals("东风天龙 6x4牵引车", started(InstrumentActivity.class).getStringExtra("truckModel"));
        assertEquals("东风天龙 6x4牵引车", user.getTruckModel());
        assertEquals(3, truck(FLEET, vin).get("carId").getAsLong());
    }

    @Test
    public void theDashboardsWarningLightsTellWhatTheyMean() {
        login(DRIVER, PASSWORD);
        Activity hint = screen(DriveHintActivity.class);
        click(hint, R.id.imagebutton_usualfault);
        Activity panel = open(started(InstrumentActivity.class));
        GridView grid = panel.findViewById(R.id.gridview_fault);
        // This truck's dashboard shows three warning lights.
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // Clicks position 1; its intent carries signal id 102, and the detail screen loads that
        // light's title and description.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent detail = started(FaultKnowledgeActivity.class);
        assertEquals(102, detail.getLongExtra("signal_id", 0));
        Activity fault = open(detail);
        until(() -> text(fault, R.id.tv_lampDetailTitle).equals("机油压力报警灯"));
        assertEquals("机油压力过低，请立即停车熄火，检查机油液位。", text(fault, R.id.lv_faultdes));
    }

    @Test
    public void theTyreTipsOpenFromTheDrivingHints() throws IOException {
        Activity hint = screen(DriveHintActivity.class);
        click(hint, R.id.imagebutton_seriousfault);
        Activity tips = open(started(TiretipActivity.class));
        WebView web = tips.findViewById(R.id.tire_webView);
        // The tips address goes through AppApplication.backendUrl before it is loaded, so the web
        // view asks the host set in the ucar.host property.
        assertEquals(AppApplication.backendUrl("http://203.0.113.10:8180/ucar-driver/tire/v1_0_0/about"),
                shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://" + System.getProperty("ucar.host") + "/"));
        // The page the web view loads is served: the tips.
        try (InputStream page = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            // Fetches the loaded address over the network to prove that the tips page is served
            // there.
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("胎面花纹深度"));
        }
    }
}
