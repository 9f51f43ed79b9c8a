package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

/**
 * Plain stand-in for the WeChat open SDK (sharing, not rebuilt): what a shared message shows, a
 * web page with its title, description and thumbnail. Nothing is sent to WeChat, so the page and
 * the thumbnail are not kept.
 */
public class WXMediaMessage {
    public String title;
    public String description;

    public WXMediaMessage(WXWebpageObject mediaObject) {
    }

    public void setThumbImage(Bitmap thumb) {
    }
}
