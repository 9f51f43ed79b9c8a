/*
 * Keeps one base OkHttp client with fixed timeouts and a user-agent header, and hands out derived
 * clients that add a token header and, in debug builds, full body logging.
 */
package com.melratra.ucar.utils.okhttp;

import com.melratra.ucar.utils.utils.ModuleHelp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpManager {

    /**
     * UserAgentUtils.getUserAgent() runs only once, here at class load, so the header value stays
     * fixed for the process.
     */
    private static final OkHttpClient mOkHttpCLient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addNetworkInterceptor(new UserAgentInterceptor(UserAgentUtils.getUserAgent()))
            .build();

    public static OkHttpClient getmOkHttpCLient() {
        // newBuilder copies the base settings and shares its connection pool, so each call yields
        // a fresh client and leaves the base client unchanged.
        OkHttpClient.Builder _builder = mOkHttpCLient.newBuilder();
        if (ModuleHelp.isDebug()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            _builder.addInterceptor(logging);
        }
        // Added after the user-agent interceptor, so it runs after that interceptor on every
        // network request.
        _builder.addNetworkInterceptor(new TokenInterceptor());
        return _builder.build();
    }
}
