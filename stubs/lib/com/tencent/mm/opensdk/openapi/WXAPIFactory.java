package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Plain stand-in for the WeChat open SDK (a sign-in, share and pay service, not rebuilt). Its
 * WeChat takes every request and its user cancels it: a payment is never made, and no answer
 * reaches the app.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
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
