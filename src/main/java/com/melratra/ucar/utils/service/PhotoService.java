package com.melratra.ucar.utils.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started while the camera or the gallery is open and stopped when the picture comes back: a
 * running service keeps the app's process from being the first one killed meanwhile. It does no
 * work of its own.
 */
public class PhotoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Null because the service is only started and stopped, never bound.
        return null;
    }
}
