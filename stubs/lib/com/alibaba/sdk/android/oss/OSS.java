package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Stand-in for the Aliyun OSS SDK (an object store keeping uploads in a local folder): the
 * store's interface.
 */
public interface OSS {

    /** Blocking upload. */
    PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException;
}
