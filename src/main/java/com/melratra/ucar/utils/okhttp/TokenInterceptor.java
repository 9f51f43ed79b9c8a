/*
 * Adds the current auth token as a 'token' header on each outgoing request.
 */
package com.melratra.ucar.utils.okhttp;

import com.melratra.ucar.utils.AuthManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    private static final String TOKEN_HEADER_NAME = "token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        // Read on each request, so a new or cleared token takes effect on the next call without
        // rebuilding the client.
        String _token = AuthManager.getToken();

        // A null or empty token sends the request on without the header.
        if(_token != null && _token.length() != 0) {
            builder.addHeader(TOKEN_HEADER_NAME, _token);
        }

        return chain.proceed(builder.build());
    }
}
