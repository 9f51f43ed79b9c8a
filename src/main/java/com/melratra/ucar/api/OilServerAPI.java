/*
 * Posts the given JSON to HttpUtil.GET_NEAR_OILER through API.post and reports the result to the
 * OkHttp callback.
 */
package com.melratra.ucar.api;

import com.melratra.ucar.tools.HttpUtil;
import com.squareup.okhttp.Callback;

public class OilServerAPI extends API {
    public static void getNearOiler(String json, Callback callback) {
        post(callback, HttpUtil.GET_NEAR_OILER, json);
    }
}
