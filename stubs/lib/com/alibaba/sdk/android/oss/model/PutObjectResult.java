package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for the Aliyun OSS SDK (an object store keeping uploads in a local folder): the answer
 * to an upload.
 */
public class PutObjectResult {

    private final int statusCode;

    public PutObjectResult(int statusCode) {
        this.statusCode = statusCode;
    }

    /** The HTTP-style status, 200 when stored. */
    public int getStatusCode() {
        return statusCode;
    }
}
