package com.tencent.mm.sdk.modelbase;

/**
 * Plain stand-in for the older WeChat SDK (a pay service, not rebuilt): the WeChat app's answer
 * to a request, with its outcome in errCode (0 done, -2 cancelled by the user).
 */
public abstract class BaseResp {
    public int errCode;
}
