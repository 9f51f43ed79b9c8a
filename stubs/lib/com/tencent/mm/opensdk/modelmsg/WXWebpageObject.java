package com.tencent.mm.opensdk.modelmsg;

/**
 * Plain stand-in for the WeChat open SDK (sharing, not rebuilt): a web page to share.
 */
public class WXWebpageObject {
    public String webpageUrl;
}
