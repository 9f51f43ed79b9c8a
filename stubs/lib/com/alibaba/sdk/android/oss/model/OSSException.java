package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for the older Aliyun OSS SDK's failure (an object store keeping uploads in a local
 * folder): an upload that failed, with the store's error code in its response info.
 */
public class OSSException extends Exception {

    private final RespInfo respInfo;

    public OSSException(String code, Throwable cause) {
        super(code, cause);
        this.respInfo = new RespInfo(code);
    }

    public RespInfo getOssRespInfo() {
        return respInfo;
    }

    /** The store's answer to the failed call. */
    public static class RespInfo {
        private final String code;

        RespInfo(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
