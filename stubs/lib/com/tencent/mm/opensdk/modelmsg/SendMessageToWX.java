package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Plain stand-in for the WeChat open SDK (sharing, not rebuilt): a message to share. See
 * WXAPIFactory for how the stand-in answers.
 */
public final class SendMessageToWX {

    /** Shares message to a chat (scene 0) or to Moments (scene 1); transaction names the request. */
    public static class Req extends BaseReq {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
