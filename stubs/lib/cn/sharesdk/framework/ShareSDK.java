package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK (a share service, not rebuilt): nothing to set up.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
