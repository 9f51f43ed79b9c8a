package com.melratra.api.service;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.tire.LoadtireparameterBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;

/**
 * Tyre parameters (brands, models, patterns).
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface TireService {

    /**
     * All the tyre parameters come in one LoadtireparameterBean, from one call with no parameters.
     */
    @GET("tire/loadTireParameter")
    Flowable<Rsp<LoadtireparameterBean>> loadTireParameter();
}
