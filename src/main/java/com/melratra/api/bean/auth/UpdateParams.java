package com.melratra.api.bean.auth;

/**
 * Version check request: the version code the app is running.
 */
public class UpdateParams {
    /**
     * Sent as versionCode. The server answers with the latest Version.
     */
    private int versionCode;

    public UpdateParams(int versionCode) {
        this.versionCode = versionCode;
    }
}
