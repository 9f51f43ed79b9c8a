/*
 * Supplies API service instances that are built on a per-instance OkHttp client and the configured
 * base URL.
 */
package com.melratra.ucar.utils.okhttp;

import com.melratra.api.base.BaseContract;
import com.melratra.api.base.HcxdiAPI;

import okhttp3.OkHttpClient;

public class BaseModel implements BaseContract.BaseModel {
    /**
     * Each BaseModel gets its own client, because OkHttpManager builds a new derived client on
     * every call.
     */
    OkHttpClient mOkHttpClient = OkHttpManager.getmOkHttpCLient();

    @Override
    public <T> T createAPISrv(Class<T> tClass) {
        return HcxdiAPI.getInstance(mOkHttpClient, BaseUrl.BASE_URL).createService(tClass);
    }
}
