/*
 * Uploads local pictures one after another to a bucket of the object store and builds each one's
 * public address from the bucket and a fresh random key. A single client is built lazily and
 * shared through getInstance, and uploadFiles stops at the first file that is missing or fails.
 */
package com.melratra.ucar.network;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melratra.ucar.utils.utils.ModuleHelp;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.UUID;

/**
 * The first version's picture uploads: each file goes to the object store (the same store and
 * bucket as utils' OSSManager), and its public address comes back. Blocking: call it off the main
 * thread.
 */
public class HttpALiYun {

    private static final String ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";
    private static HttpALiYun instance;
    private final OSS oss;

    /**
     * Private, so the only client comes from getInstance; the id and secret are read once, here.
     */
    private HttpALiYun(Context context) {
        oss = new OSSClient(context, ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider(ModuleHelp.getOssId(), ModuleHelp.getOssSecret()));
    }

    public static synchronized HttpALiYun getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the shared client does not hold on to the
            // screen that first asked for it.
            instance = new HttpALiYun(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Uploads the files in order and returns their public addresses in the same order.
     */
    public String[] uploadFiles(String[] paths) throws FileNotFoundException, OSSException {
        String bucket = ModuleHelp.getBucketName();
        String[] urls = new String[paths.length];
        for (int i = 0; i < paths.length; i++) {
            // A null or missing path stops the whole call; files uploaded before it stay in the
            // bucket, but their addresses are not returned.
            if (paths[i] == null || !new File(paths[i]).isFile()) {
                throw new FileNotFoundException(paths[i]);
            }
            // Every upload gets a new random key ending in .jpg whatever the file is, so uploading
            // the same file twice makes two objects.
            String key = UUID.randomUUID() + ".jpg";
            try {
                PutObjectResult result = oss.putObject(new PutObjectRequest(bucket, key, paths[i]));
                if (result.getStatusCode() != 200) {
                    throw new OSSException("Status" + result.getStatusCode(), null);
                }
            } catch (ClientException e) {
                // Client and service failures are rewrapped as OSSException with a short label and
                // the cause, so callers catch one type.
                throw new OSSException("ClientError", e);
            } catch (ServiceException e) {
                throw new OSSException("ServiceError", e);
            }
            // The address puts the bucket as a subdomain of the region host, with the key as its
            // path; an empty paths array returns an empty array and uploads nothing.
            urls[i] = "http://" + bucket + ".oss-cn-hangzhou.aliyuncs.com/" + key;
        }
        return urls;
    }
}
