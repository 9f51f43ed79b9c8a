package com.melratra.ucar;

import io.reactivex.schedulers.Schedulers;

/**
 * The application as Robolectric runs it (it picks Test + the manifest's class by name): the
 * host gives the app a native library folder, as a device does, which Fresco's SoLoader reads,
 * and the backend stand-in runs before the app reads its settings. Each test's app starts as a
 * new process would: the work that an earlier test's screens left waiting (Rx timers, calls) is
 * dropped.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        Schedulers.shutdown();
        Schedulers.start();
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        AppDriver.backend();
        super.onCreate();
    }
}
