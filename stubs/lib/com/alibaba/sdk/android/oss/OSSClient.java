package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the Aliyun OSS SDK: an object store keeping uploads in a local folder, the app's
 * files folder "oss/&lt;bucket&gt;/&lt;object key&gt;". The endpoint and the keys are not used.
 */
public class OSSClient implements OSS {

    private final Context context;

    public OSSClient(Context context, String endpoint, OSSPlainTextAKSKCredentialProvider credentialProvider) {
        this.context = context;
    }

    /**
     * Copies the file into the bucket's folder under the object key (replacing an older object);
     * status 200 when stored.
     */
    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException {
        File object = new File(context.getFilesDir(), "oss/" + request.getBucketName() + "/" + request.getObjectKey());
        try {
            object.getParentFile().mkdirs();
            Files.copy(new File(request.getUploadFilePath()).toPath(), object.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ClientException("upload of " + request.getUploadFilePath() + " failed", e);
        }
        // Always 200 here; the real client reports the server's status and may throw
        // ServiceException.
        return new PutObjectResult(200);
    }
}
