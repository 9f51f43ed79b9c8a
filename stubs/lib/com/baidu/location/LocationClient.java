package com.baidu.location;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu location SDK (a device, not rebuilt). The position comes from a
 * setting: the system property "ucar.location" names a UTF-8 properties file (keys: see
 * BDLocation). Each start() reads it and reports one position to the listeners on a background
 * thread a moment later, as the device does; with no file or no coordinates the report is a
 * failed fix. After stop() a fix still on its way is not reported.
 */
public class LocationClient {

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is ignored here, unlike the SDK, where it sets how and how often positions are
     * found.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void stop() {
        started = false;
    }

    public void start() {
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fix takes the device a moment.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(read(System.getProperty("ucar.location")));
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        }).start();
    }

    /** Asks for one more fix, reported as start() reports one. */
    public int requestLocation() {
        start();
        return 0;
    }

    private static Properties read(String file) {
        Properties p = new Properties();
        if (file != null) {
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                p.load(in);
            } catch (IOException e) {
                // An unreadable file is a device without a position.
                p.clear();
            }
        }
        return p;
    }
}
