package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Plain stand-in for the WeChat open SDK (a sign-in, share and pay service, not rebuilt). Its
 * WeChat is installed, takes every request, and its user cancels it: a payment is never made,
 * and no answer reaches the app, except for a sign-in: that cancel comes back as WeChat sends it,
 * by starting the app's callback screen (package + ".wxapi.WXEntryActivity"), whose
 * handleIntent hands it a SendAuth.Resp with ERR_USER_CANCEL.
 */
public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "wxapi_auth_err_code";

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPI", req.getClass().getSimpleName() + " for " + appId + ": cancelled by the user");
                if (req instanceof SendAuth.Req) {
                    Intent answer = new Intent()
                            .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                            .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(answer);
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only an intent carrying this stub's own extra, as sendReq makes, counts as an
                // answer; one from the real WeChat app gives false.
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE))
                    return false;
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
