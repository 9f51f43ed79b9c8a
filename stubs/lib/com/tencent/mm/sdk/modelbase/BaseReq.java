package com.tencent.mm.sdk.modelbase;

/**
 * Plain stand-in for the older WeChat SDK (a pay service, not rebuilt): a request sent to the
 * WeChat app.
 */
public abstract class BaseReq {
}
