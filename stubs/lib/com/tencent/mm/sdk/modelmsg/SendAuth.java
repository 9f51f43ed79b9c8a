package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Plain stand-in for the older WeChat SDK (sign-in, not rebuilt): a sign-in request and its
 * answer. See WXAPIFactory for how the stand-in answers.
 */
public final class SendAuth {

    /** Asks the WeChat user to grant the app the given scope. */
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /** The answer; code is the grant the app's server exchanges, set only when granted. */
    public static class Resp extends BaseResp {
        public String code;
    }
}
