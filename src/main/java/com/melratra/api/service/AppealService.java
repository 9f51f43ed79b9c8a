package com.melratra.api.service;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.AppealReq;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Appeals against a blacklist record.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface AppealService {

    /**
     * Files one appeal against a blacklist record, sent as the JSON body of the request.
     */
    @POST("appeal/appealCreate")
    Flowable<Rsp<ReqResponse>> appealCreate(@Body AppealReq req);
}
