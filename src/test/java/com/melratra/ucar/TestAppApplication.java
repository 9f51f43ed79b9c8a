package com.melratra.ucar;

import com.melratra.api.base.RxBus;
import com.melratra.ucar.tools.CommonUtils;

import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;

/**
 * The application as Robolectric runs it (it picks Test + the manifest's class by name): the
 * host gives the app a native library folder, as a device does, which Fresco's SoLoader reads,
 * and the backend stand-in runs before the app reads its settings. Each test's app starts as a
 * new process would: the work that an earlier test's screens left waiting (Rx timers, calls) and
 * their event bus subscriptions and the last tap's time (a
 * double-tap guard) are dropped, and receivers are registered as by default again.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        Schedulers.shutdown();
        Schedulers.start();
        try {
            Field bus = RxBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(RxBus.getDefault(), PublishProcessor.create().toSerialized());
            Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        System.clearProperty("robolectric.validateReceiverExportFlags");
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        AppDriver.backend();
        super.onCreate();
    }
}
