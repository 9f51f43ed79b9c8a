package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Plain stand-in for the older WeChat SDK (not rebuilt): the link to the WeChat app. See
 * WXAPIFactory for how the stand-in answers.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();
}
