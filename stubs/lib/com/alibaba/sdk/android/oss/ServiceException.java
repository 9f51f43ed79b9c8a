package com.alibaba.sdk.android.oss;

/**
 * Stand-in for the Aliyun OSS SDK (an object store keeping uploads in a local folder): a failure
 * reported by the store itself. The local store has none, so nothing throws it.
 */
public class ServiceException extends Exception {
}
