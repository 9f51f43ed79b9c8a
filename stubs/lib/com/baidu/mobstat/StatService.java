/*
 * All methods are empty; the real SDK records and uploads usage.
 */
package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu statistics (a service, not rebuilt): nothing is counted or sent.
 */
public class StatService {

    public static void setAppKey(String appKey) {
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setOn(Context context, int exceptionType) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean wifiOnly) {
    }

    public static void setDebugOn(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
