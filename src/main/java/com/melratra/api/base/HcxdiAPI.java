package com.melratra.api.base;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit holder that builds the com.melratra.api.service interfaces over the given client and
 * base URL (which must end with '/'); answers are read with Gson and returned as RxJava2 types.
 */
public class HcxdiAPI {
    private final Retrofit retrofit;

    /**
     * Retrofit rejects a base URL that does not end with '/'. The call adapter makes calls return
     * RxJava2 types, and the Gson converter reads and writes bodies.
     */
    private HcxdiAPI(OkHttpClient client, String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * A holder for this client and base URL; each model asks once and keeps the service it makes.
     */
    public static HcxdiAPI getInstance(OkHttpClient client, String baseUrl) {
        // Each call builds a new Retrofit, and nothing is cached. Repeated calls repeat the setup.
        return new HcxdiAPI(client, baseUrl);
    }

    public <T> T createService(Class<T> service) {
        // Services from one holder share its client and converters.
        return retrofit.create(service);
    }
}
