package cn.sharesdk.framework;

import android.util.Log;

/**
 * Stand-in for ShareSDK (a share service, not rebuilt): a share target (WeChat, QQ, Moments).
 * There is no such app here, so every share is cancelled, as when its user backs out.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", "share to " + name + " (" + params.url + params.titleUrl + "): cancelled");
        if (listener != null) {
            // The listener hears at once on the caller's thread; ShareSDK calls it later, after
            // the share app returns.
            listener.onCancel(this, ACTION_SHARE);
        }
    }

    /** What to share. */
    public static class ShareParams {
        String title, titleUrl, text, imageUrl, url, comment, site, siteUrl;
        int shareType;

        public void setShareType(int shareType) { this.shareType = shareType; }
        public void setTitle(String title) { this.title = title; }
        public String getTitle() { return title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setText(String text) { this.text = text; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setUrl(String url) { this.url = url; }
        public void setComment(String comment) { this.comment = comment; }
        public void setSite(String site) { this.site = site; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
    }
}
