package com.tencent.bugly.crashreport;

import android.util.Log;

/**
 * Plain stand-in for the bugly crash-report service (not rebuilt): a caught exception is written
 * to the log instead of being sent.
 */
public class CrashReport {

    public static void postCatchedException(Throwable thr) {
        Log.w("CrashReport", "caught exception", thr);
    }
}
