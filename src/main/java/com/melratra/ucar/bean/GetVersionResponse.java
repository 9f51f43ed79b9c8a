/*
 * Wraps one VersionBean with a numeric code, a display number, a download address and a force
 * flag. All of these are read-only here.
 */
package com.melratra.ucar.bean;

/**
 * The newest app version.
 */
public class GetVersionResponse extends BaseResponse {

    private VersionBean data;

    public VersionBean getData() {
        return data;
    }

    public static class VersionBean {
        /**
         * The int to compare with the installed app's version code; number is only the label to
         * show.
         */
        private int versionCode;
        private String number;
        private String downloadUrl;
        private boolean forceUpdate;

        public int getVersionCode() {
            return versionCode;
        }

        public String getNumber() {
            return number;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }
    }
}
