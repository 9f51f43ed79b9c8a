package com.melratra.ucar.tools;

import android.os.SystemClock;

/**
 * Small helpers of the second version's screens.
 */
public class CommonUtils {

    private static long lastClickTime;

    /**
     * True for a second tap within half a second of the last one, which the caller then ignores.
     */
    public static boolean isFastDoubleClick() {
        // uptimeMillis ignores wall-clock changes. Taps at 1000, 1300 and 1900 ms give false,
        // true, false. One timer serves all callers.
        long time = SystemClock.uptimeMillis();
        boolean fast = lastClickTime != 0 && time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }
}
