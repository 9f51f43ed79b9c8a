package com.melratra.ucar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.ui.MainActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.model.AuthModel_;
import com.melratra.ucar.utils.model.UserModel_;
import com.melratra.ucar.utils.ui.H5Activity;

import ucardriver.Backend;

/**
 * Runs the app under Robolectric as its user does: from the launcher, each started screen in
 * turn, with the backend stand-in on a free local port.
 */
public final class AppDriver {
    private static Backend backend;

    private AppDriver() {
    }

    /**
     * The one backend of this run; the app's "ucar.host" setting points at it.
     */
    public static synchronized Backend backend() {
        if (backend == null) {
            backend = new Backend();
            try {
                System.setProperty("ucar.host", "127.0.0.1:" + backend.start(0));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return backend;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The launcher screen, started as the home screen starts it.
     */
    public static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(intent);
    }

    /**
     * Opens the started screen; as a device's activity manager does, the host then reports it as
     * the top activity of the running task.
     */
    public static Activity open(Intent intent) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        shadowOf(app().getSystemService(ActivityManager.class)).setTasks(List.of(task));
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits, letting time pass on the main thread and for real, until the app starts a screen of
     * the given class, and opens it.
     */
    public static Activity next(Class<? extends Activity> type) {
        final Intent[] started = new Intent[1];
        until(() -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return open(started[0]);
    }

    /**
     * Lets main-thread time (animations, posted work) and real time (network, Rx timers) pass
     * until the condition holds; fails after 20 seconds.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Launches the app and goes past the splash: the main screen.
     */
    public static Activity mainScreen() {
        launch();
        return next(MainActivity_.class);
    }

    /**
     * The last SMS code the backend "sent" to the phone (its log).
     */
    public static String smsCode(String phone) {
        String prefix = "SMS code for " + phone + ": ";
        String code = null;
        for (String line : backend().log()) {
            if (line.startsWith(prefix)) {
                code = line.substring(prefix.length());
            }
        }
        return code;
    }

    /**
     * Logs the phone in by the app's own calls (an SMS code, then the auth call with it), as the
     * log-in job leaves the app; the job itself is tested through its screen.
     */
    public static Auth login(String phone) {
        UserModel_.getInstance_(app()).validAndGetcode(phone, 0, null).blockingFirst();
        Auth auth = AuthModel_.getInstance_(app()).auth(phone, smsCode(phone), null).blockingFirst().getData();
        AuthManager.cacheAuth(auth);
        return auth;
    }

    /**
     * Taps the view with the id, then lets the app react.
     */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the text once it shows under root (a list row, a tag, a menu entry, a button), as a
     * user does: the nearest view that handles the tap gets it, then the app reacts.
     */
    public static void tap(View root, String text) {
        final View[] found = new View[1];
        until(() -> (found[0] = find(root, text)) != null);
        View view = found[0];
        while (!(view.getParent() instanceof AdapterView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Hands the finished screen's result to the screen that started it, as the framework does.
     */
    public static void result(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Destroys the finished screen, as the framework does once a screen has finished. */
    public static void destroy(Activity finished) {
        assertTrue(finished.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(finished);
    }

    /**
     * The web page the app opens whose address holds the part: the address it loads, checked to
     * carry the login's token.
     */
    public static String page(String part) {
        Intent[] started = new Intent[1];
        until(() -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent().getClassName().equals(H5Activity.class.getName())
                        && intent.getStringExtra("url").contains(part)) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        WebView web = open(started[0]).findViewById(com.melratra.ucar.utils.R.id.wv_h5);
        assertEquals(AuthManager.getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        return shadowOf(web).getLastLoadedUrl();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The texts a user sees on the screen, and in its dialog if one shows, in view order.
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The next screen of this class that the app starts (its intent, not opened). */
    public static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        until(() -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits until the app shows this toast. */
    public static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * From here to the test's end, receivers are registered as Android 14 registers them for an
     * app that targets SDK 34: one for the app's own broadcasts must say whether it is exported.
     * Robolectric doesn't know the system's own broadcasts, which need no flag: call it after a
     * service that listens for them has started.
     */
    public static void receiversAsOnAndroid14() {
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
