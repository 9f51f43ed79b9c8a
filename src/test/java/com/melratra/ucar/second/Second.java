package com.melratra.ucar.second;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.melratra.ucar.AppApplication;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.ucar.first.Legacy;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.service.SecketService;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.util.UserMessage;

import de.tavendo.autobahn.WebSocketConnection;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ucardriver.SecondState;

/**
 * What the second version's job tests share, on top of AppDriver: the driver logged in by the
 * first version's log-in (one account: the second version's screens read the same
 * util.UserMessage), the device's city, and a tab fragment in Android's own FragmentActivity (its
 * host is missing).
 */
final class Second {
    /** Seeded: a driver with one reviewed truck (seed-legacy.json / the new generation's users). */
    static final String DRIVER = "13900000001";
    static final String PASSWORD = "123456";

    private Second() {
    }

    static SecondState state() {
        return SecondState.of(backend());
    }

    /** Logs in as the first version's log-in screen does and keeps the answer in UserMessage. */
    static UserMessage login(String phone, String password) {
        return Legacy.login(phone, password);
    }

    /**
     * The driver sends a driving licence photo by the second version's call, and the back office
     * approves the truck (the stand-in's review): the driver's one reviewed, current truck.
     */
    static TruckInfo reviewedTruck(UserMessage user, String plateNumber) {
        AtomicReference<Return> answer = new AtomicReference<>();
        JSONObject body = new JSONObject();
        try {
            // JSONObject.put with string values throws only for a null key. The catch just turns
            // the checked exception into an unchecked one.
            body.put("driverLicenseImg", "files/licence.png").put("driverCardImg", "files/card.png");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        NetRequest.newRequest(HttpUtil.POST_USER_ADD_CARPHOTO).addHeader("token", user.getToken()).json(body)
                .post(app(), Return.class, new RequestListener<Return>() {
                    @Override
                    public void requestSuccess(Return result) {
                        answer.set(result);
                    }
                });
        // Only requestSuccess sets the answer, so this condition becomes true only on a successful
        // upload.
        until(() -> answer.get() != null);
        // The first listed truck is taken as the one just sent, so the backend's list must be
        // newest first. Otherwise a driver who already has trucks would get an older one approved
        // again.
        List<TruckInfo> trucks = backend().state().personal.trucks(user.getPhone());
        TruckInfo truck = trucks.get(0);
        // Approving the truck is what makes it reviewed. The TruckInfo returned was read before
        // approval, and callers here use only its id.
        backend().state().personal.approveTruck(truck.getId(), plateNumber, "解放", "J6P", "牵引车", "LFWADRJF011002346");
        return truck;
    }

    /**
     * The device is in this city: the app's location client reports it (AppApplication.city), until
     * the test clears the location setting.
     */
    static void inCity(String city) {
        inCity(city, 39.9087, 116.3975);
    }

    /** The device is at this place of the city (as inCity(city), which puts it in Beijing's centre). */
    static void inCity(String city, double latitude, double longitude) {
        try {
            File file = File.createTempFile("location", ".properties");
            // The file holds the given coordinates, a radius of 30, and the city as address,
            // province and city alike. The "ucar.location" property points at it and stays set
            // until cleared; TyreOrderJobsTest clears it after each test.
            Files.write(file.toPath(), ("latitude=" + latitude + "\nlongitude=" + longitude + "\nradius=30\naddrStr=" + city
                    + "\nprovince=" + city + "\ncity=" + city + "\n").getBytes(StandardCharsets.UTF_8));
            System.setProperty("ucar.location", file.getPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The city is cleared first so the wait below cannot pass on a report from earlier.
        // Without this, asking for the same city twice would return before the new report arrives.
        AppApplication.city = null;
        AppApplication.Location();
        until(() -> city.equals(AppApplication.city));
    }

    /**
     * Opens the started screen and gives its window the focus, as the device does once it shows
     * it (several of its lists load on that first focus).
     */
    static Activity shown(Intent intent) {
        Activity screen = open(intent);
        screen.onWindowFocusChanged(true);
        return screen;
    }

    /**
     * The order socket service (service.SecketService) as Android runs it: created (it connects
     * to the backend's push socket and broadcasts its state), then handed each frame the screens
     * have started it with since (deliver). Destroy it at the test's end.
     */
    static ServiceController<SecketService> socket() {
        return Robolectric.buildService(SecketService.class).create();
    }

    /**
     * Stops the socket service, and lets the end of its connection reach it before the test ends
     * (else it would arrive on the next test's main thread).
     */
    static void stop(ServiceController<SecketService> socket) {
        WebSocketConnection connection;
        try {
            // The connection is read before destroy() so it can still be watched once the service
            // is gone. If the field is renamed, this fails with IllegalStateException.
            Field field = SecketService.class.getDeclaredField("mConnection");
            field.setAccessible(true);
            connection = (WebSocketConnection) field.get(socket.get());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        socket.destroy();
        // First wait for the socket to close, then 50 ms more for what it posts on closing, before
        // the main looper is drained.
        until(() -> !connection.isConnected());
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Runs what the close posted to the main thread now, inside this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the socket service the frames (intents with "json") the screens started it with. */
    static void deliver(ServiceController<SecketService> socket) {
        Intent intent;
        // Each started-service intent is taken off the queue once, so no frame is handed twice.
        // Intents started during delivery are handled in the same loop.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            // Every frame gets flags 0 and start id 1.
            socket.withIntent(intent).startCommand(0, 1);
        }
    }

    /** The tab fragment, shown in a FragmentActivity as its missing host would show it. */
    static <T extends Fragment> T host(T fragment) {
        // setup() takes the activity through create, start and resume.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // This uses commitNow, not commit, so the fragment's view exists on return; callers use
        // getView() straight away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
