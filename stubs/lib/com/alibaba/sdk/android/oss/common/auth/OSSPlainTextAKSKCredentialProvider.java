package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stand-in for the Aliyun OSS SDK (an object store keeping uploads in a local folder): the access
 * key pair. The local store asks for no keys, so they are not kept.
 */
public class OSSPlainTextAKSKCredentialProvider {

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
