package com.melratra.ucar;

/**
 * The application as Robolectric runs it (it picks Test + the manifest's class by name): the
 * host gives the app a native library folder, as a device does, which Fresco's SoLoader reads,
 * and the backend stand-in runs before the app reads its settings.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        AppDriver.backend();
        super.onCreate();
    }
}
