package com.melratra.ucar;

import android.app.Activity;

import com.melratra.ucar.ui.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the backend stand-in and the app from its launcher, printing what
 * each screen shows as the app moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        System.out.println("backend stand-in: " + AppDriver.backend().baseUrl());
        show(AppDriver.launch());
        show(AppDriver.next(MainActivity_.class));
    }

    private static void show(Activity screen) {
        AppDriver.until(() -> true);
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        for (String text : AppDriver.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
