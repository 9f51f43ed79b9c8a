package cn.sharesdk.onekeyshare;

import android.content.Context;

/**
 * Stand-in for ShareSDK's one-key share (a share service, not rebuilt): it keeps what it was
 * given, and show() opens no panel and shares nothing; the last one shown stays in {@link #shown}.
 */
public class OnekeyShare {

    /** The last share that was shown. */
    public static OnekeyShare shown;

    private String title, titleUrl, text, imageUrl, url, comment, site, siteUrl, venueName, venueDescription, platform;

    /**
     * Silent mode, theme, dialog mode and SSO settings are ignored here; the real panel uses them.
     */
    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setDialogMode() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public void setVenueDescription(String venueDescription) {
        this.venueDescription = venueDescription;
    }

    public void setShareFromQQAuthSupport(boolean support) {
    }

    public void show(Context context) {
        shown = this;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
