package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Plain stand-in for the older WeChat SDK (billing, not rebuilt). Its WeChat takes every request
 * and its user cancels it: a payment is never made, and no answer reaches the app.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored here.
        return createWXAPI(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPI", req.getClass().getSimpleName() + " for " + appId + ": cancelled by the user");
                return true;
            }
        };
    }
}
