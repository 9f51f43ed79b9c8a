package com.alibaba.sdk.android.oss;

/**
 * Stand-in for the Aliyun OSS SDK (an object store keeping uploads in a local folder): a failure
 * on the client side, such as a file that cannot be read.
 */
public class ClientException extends Exception {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
