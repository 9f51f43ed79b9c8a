package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Plain stand-in for the WeChat open SDK (sign-in, not rebuilt): a sign-in request and its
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
