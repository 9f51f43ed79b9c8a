package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for the Aliyun OSS SDK (an object store keeping uploads in a local folder): an upload
 * of a local file as the object objectKey in bucketName.
 */
public class PutObjectRequest {

    private final String bucketName, objectKey, uploadFilePath;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }
}
