package com.tencent.mm.opensdk.modelbase;

/**
 * Plain stand-in for the WeChat open SDK (a sign-in, share and pay service, not rebuilt): a
 * request sent to the WeChat app.
 */
public abstract class BaseReq {
}
