/*
 * Each NetRequest collects a relative url, headers, query parameters and an optional JSON body
 * through chained calls, and get or post then builds a Volley request on the shared static queue.
 * The url passes through url() to become a backend address before the parameters are appended.
 * Gson turns the answer into the requested class on Volley's worker thread, and success or any
 * network or parse error reaches the listener. init must run once before any request or picture
 * load, since both use the queue.
 */
package com.melratra.ucar.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.melratra.ucar.AppApplication;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Volley requests of the first screens, all on one queue that the application makes.
 * NetRequest.newRequest(url) then addHeader / addQueryParams / json, then get or post: the answer
 * is parsed into the bean class given and handed to the listener on the main thread, or the
 * error is. The fixed server addresses in the older code go to AppApplication's backend.
 */
public class NetRequest {
    private static RequestQueue queue;
    private static ImageLoader imageLoader;
    private static final Gson GSON = new Gson();

    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> queryParams = new LinkedHashMap<>();
    /**
     * Stays null unless json() is called; it is then serialised once, when the request is sent.
     */
    private JSONObject json;

    public static void init(Context context) {
        queue = Volley.newRequestQueue(context);
    }

    private NetRequest(String url) {
        this.url = url;
    }

    public static NetRequest newRequest(String url) {
        return new NetRequest(url);
    }

    /** The older code's fixed server addresses, pointed at the backend that AppApplication names. */
    public static String url(String url) {
        return AppApplication.backendUrl(url);
    }

    public NetRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public NetRequest addQueryParams(String name, String value) {
        // The LinkedHashMap keeps parameters in the order they were added; adding a name twice
        // keeps its first place but the last value.
        queryParams.put(name, value);
        return this;
    }

    public NetRequest json(JSONObject json) {
        this.json = json;
        return this;
    }

    public <T> void get(Context context, Class<T> clazz, RequestListener<T> listener) {
        send(Request.Method.GET, clazz, listener);
    }

    public <T> void post(Context context, Class<T> clazz, RequestListener<T> listener) {
        send(Request.Method.POST, clazz, listener);
    }

    private <T> void send(int method, final Class<T> clazz, final RequestListener<T> listener) {
        // Parameters join with ? the first time and with & after that, so a mapped url already
        // holding ? gets &: a/list?x=1 plus page 2 becomes a/list?x=1&page=2.
        StringBuilder full = new StringBuilder(url(url));
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            full.append(full.indexOf("?") < 0 ? '?' : '&');
            try {
                // Names and values are UTF-8 form-encoded, and a null value is sent as an empty
                // one (name=).
                full.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this only turns the checked exception into an
                // unchecked one.
                throw new IllegalStateException(e);
            }
        }
        // Without json() the body is null, so a get sends none, though the content type below is
        // still declared.
        final byte[] body = json == null ? null : json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        Request<T> request = new Request<T>(method, full.toString(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.requestError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body;
            }

            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                try {
                    String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    // Runs off the main thread; Gson failures and bad charsets become a
                    // ParseError, which Volley hands to the error listener.
                    return Response.success(GSON.fromJson(text, clazz), HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(T response) {
                listener.requestSuccess(response);
            }
        };
        // Answers are neither stored in nor served from Volley's cache, so each call reaches the
        // server.
        request.setShouldCache(false);
        queue.add(request);
    }

    /** Loads pictures through the same queue, keeping the recent ones in memory. */
    static ImageLoader imageLoader() {
        if (imageLoader == null) {
            // LruCache's default size counts entries, so up to 32 bitmaps stay in memory whatever
            // their size; the loader is created on first use and then kept.
            final LruCache<String, Bitmap> cache = new LruCache<>(32);
            imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String key) {
                    return cache.get(key);
                }

                @Override
                public void putBitmap(String key, Bitmap bitmap) {
                    cache.put(key, bitmap);
                }
            });
        }
        return imageLoader;
    }
}
