package com.tencent.mm.opensdk.modelbase;

/**
 * Plain stand-in for the WeChat open SDK (a sign-in, share and pay service, not rebuilt): the
 * WeChat app's answer to a request, with its outcome in errCode.
 */
public abstract class BaseResp {

    /** Outcomes of a request. */
    public interface ErrCode {
        /**
         * Only two of the WeChat SDK's outcome codes are defined here.
         */
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
