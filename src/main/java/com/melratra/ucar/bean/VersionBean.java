package com.melratra.ucar.bean;

/**
 * The newest version: its number, notes, address and whether it must be installed.
 */
public class VersionBean {
    /**
     * Only content has a setter; the other three fields are read-only here.
     */
    private int versionCode;
    private String content;
    private String downloadUrl;
    /**
     * false until filled in, so an update counts as optional by default.
     */
    private boolean forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
