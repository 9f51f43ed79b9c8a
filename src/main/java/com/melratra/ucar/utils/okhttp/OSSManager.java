/*
 * Uploads a local image file to an object-storage bucket through the OSS SDK and returns the
 * public address of the stored object. One static client serves all uploads and is created when
 * the class loads, so MyUtils.context must already be set by then.
 */
package com.melratra.ucar.utils.okhttp;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.utils.ModuleHelp;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.UUID;

public class OSSManager {
    static String endpoint = "http://oss-cn-hangzhou.aliyuncs.com";

    /**
     * Public read prefix that uses the bucket name as a subdomain of the region host; object keys
     * are appended to it.
     */
    private final static String endpointAccess="http://"+BaseUrl.bucketName+".oss-cn-hangzhou.aliyuncs.com/";
    private static OSS oss = new OSSClient(MyUtils.context, endpoint,
            new OSSPlainTextAKSKCredentialProvider(ModuleHelp.getOssId(), ModuleHelp.getOssSecret()));

    /**
     * Blocks until the upload finishes, so it must be called off the UI thread. Each key is a
     * random UUID plus .jpg, whatever the source file type, so repeated uploads of one file get
     * distinct keys.
     */
    public static String syncUpload(String uploadFilePath){
        //文件名
        String saveUrl = UUID.randomUUID()+".jpg";
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(BaseUrl.bucketName, saveUrl, uploadFilePath);

        try{
            // 同步执行上传请求，返回结果
            PutObjectResult result = oss.putObject(put);
            // A status other than 200, or a client or service exception reported to crash
            // reporting, falls through to the null return.
            if (result.getStatusCode()==200){
                return endpointAccess+saveUrl;
            }
        }catch (ClientException e){
            CrashReport.postCatchedException(e);
        }catch (ServiceException e){
            CrashReport.postCatchedException(e);
        }

        return null;
    }
}
