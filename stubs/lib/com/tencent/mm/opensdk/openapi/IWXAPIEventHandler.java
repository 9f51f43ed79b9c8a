package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Plain stand-in for the WeChat open SDK (not rebuilt): told of the WeChat app's answer that
 * IWXAPI.handleIntent finds in the intent it started the app's callback screen with.
 */
public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
