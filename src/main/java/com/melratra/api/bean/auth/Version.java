/*
 * Describes the newest release for the update check; every field is read-only except content,
 * whose setter lets the release note text be replaced after reading.
 */
package com.melratra.api.bean.auth;

/**
 * Latest app version. content is the release note, with ";" between lines.
 */
public class Version {
    private String content;
    private String downloadUrl;
    private int versionCode;
    private boolean forceUpdate;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
