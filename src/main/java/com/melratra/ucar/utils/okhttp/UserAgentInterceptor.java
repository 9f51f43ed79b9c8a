/*
 * An okhttp interceptor that puts the User-Agent value given at construction on each request
 * passing through it and then sends the changed request on down the chain.
 */
package com.melratra.ucar.utils.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the given user agent on every request in place of okhttp's own.
 */
public class UserAgentInterceptor implements Interceptor {
    private static final String USER_AGENT_HEADER_NAME = "User-Agent";
    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent already on the request instead of adding a second one.
        Request request = chain.request().newBuilder()
                .header(USER_AGENT_HEADER_NAME, userAgent)
                .build();
        return chain.proceed(request);
    }
}
