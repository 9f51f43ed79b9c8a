package com.melratra.api.service;

import com.melratra.api.base.Rsp;

import io.reactivex.Flowable;

import retrofit2.http.GET;

/**
 * Server-side settings.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface ConfigService {

    /**
     * The value is a boxed Double, so a null value throws when unboxed to double.
     */
    @GET("config/arriveMiles")
    Flowable<Rsp<Double>> arriveMiles();
}
