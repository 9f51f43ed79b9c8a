package com.melratra.ucar.first;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.first.Legacy.DRIVER;
import static com.melratra.ucar.first.Legacy.PASSWORD;
import static com.melratra.ucar.first.Legacy.login;
import static com.melratra.ucar.first.Legacy.started;
import static com.melratra.ucar.first.Legacy.state;
import static com.melratra.ucar.first.Legacy.text;
import static com.melratra.ucar.first.Legacy.toast;
import static com.melratra.ucar.first.Legacy.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.activity.RefuelActivity;
import com.melratra.ucar.fragment.RefuelFragment;
import com.melratra.ucar.service.PollingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * G1-19 (order fuel to the truck), G1-20 (pay it), G1-21 (cancel it), G1-22 (rate the delivery)
 * and G1-23 (its details): the first version's fuel tab and screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FuelOrderJobsTest {
    /** The fuel technician of the seed. */
    private static final long FUELLER = 303;

    @After
    public void noLocationLeft() {
        System.clearProperty("ucar.location");
    }

    /** The driver logged in, the device placed and located as the app's start locates it. */
    private static void located() {
        login(DRIVER, PASSWORD);
        try {
            File file = File.createTempFile("location", ".properties");
            Files.write(file.toPath(), ("latitude=39.95\nlongitude=116.40\nradius=30\naddrStr=中国北京市西城区德胜门外大街1号"
                    + "\ncity=北京市\ncityCode=131\n").getBytes(StandardCharsets.UTF_8));
            System.setProperty("ucar.location", file.getPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        AppApplication.Latitude = 0;
        AppApplication.Location();
        until(() -> AppApplication.Latitude != 0);
    }

    /** The fuel tab, in a FragmentActivity of Android's own, once it shows today's price. */
    private static Activity fuelTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RefuelFragment()).commitNow();
        until(() -> text(host, R.id.refuel_new_oilprice).equals("咑咑加油价格6.95元/L"));
        return host;
    }

    /** The poll's alarm goes off: the polling service asks for the open orders. */
    private static void poll() {
        AlarmManager alarms = app().getSystemService(AlarmManager.class);
        PendingIntent operation = shadowOf(alarms).getNextScheduledAlarm().operation;
        Robolectric.buildService(PollingService.class, shadowOf(operation).getSavedIntent()).create().startCommand(0, 1);
    }

    /** Orders 100 litres from the fuel tab; the waiting screen it leads to. */
    private static Activity ordered() {
        Activity tab = fuelTab();
        click(tab, R.id.add_oil);
        type(tab, R.id.refuel_oil_number, "100");
        click(tab, R.id.refuel_send_order);
        return open(started(RefuelActivity.class));
    }

    @Test
    public void fuelIsOrderedToTheTruckAndATechnicianTakesIt() {
        located();
        Activity tab = fuelTab();
        assertEquals("北京市西城区德胜门外大街1号", text(tab, R.id.refuel_user_address));
        click(tab, R.id.add_oil);
        click(tab, R.id.refuel_send_order);
        toast("请输入加油量");
        type(tab, R.id.refuel_oil_number, "120");
        assertEquals("834.00", text(tab, R.id.refuel_all_price));
        click(tab, R.id.refuel_send_order);
        toast("订单发送成功！");
        Activity waiting = open(started(RefuelActivity.class));
        until(() -> waiting.findViewById(R.id.lly_refuel_waitOrder).getVisibility() == View.VISIBLE);
        List<Long> orders = state().orders(DRIVER);
        long id = orders.get(orders.size() - 1);
        assertEquals("CREATE", state().orderStatus(id));

        state().take(id, FUELLER);
        poll();
        until(() -> waiting.findViewById(R.id.lly_refuel_getOrder).getVisibility() == View.VISIBLE);
        assertEquals("吴师傅已接受订单", text(waiting, R.id.tv_refuel_content));
    }
}
