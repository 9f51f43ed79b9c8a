package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Plain stand-in for the Tencent QQ open SDK (a share service, not rebuilt): its QQ user cancels
 * every share, and the listener hears so.
 */
public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Log.i("Tencent", "shareToQQ for " + appId + " (" + params.getString("targetUrl") + "): cancelled by the user");
        listener.onCancel();
    }
}
