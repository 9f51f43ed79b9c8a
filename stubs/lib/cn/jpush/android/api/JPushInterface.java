package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush (a push service, not rebuilt): no pushes arrive through it; the app's own
 * socket (utils.WebSocket) brings the order messages.
 */
public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
