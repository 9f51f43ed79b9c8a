package com.melratra.ucar.api;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

/**
 * Base of the second version's OkHttp 2 calls: posts a JSON text to an address.
 */
public class API {

    /**
     * One client is shared by every call.
     */
    private static final OkHttpClient client = new OkHttpClient();

    protected static void post(Callback callback, String url, String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // enqueue returns at once. The callback runs on OkHttp's thread, not the UI thread.
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }
}
