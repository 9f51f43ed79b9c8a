package com.melratra.api.service;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.Statistics;
import com.melratra.api.bean.user.StatisticsReq;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Spending statistics.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface StatisticsService {

    /**
     * A POST so that the StatisticsReq body, not query parameters, carries the request.
     */
    @POST("statistics/consumption")
    Flowable<Rsp<Statistics>> consumption(@Body StatisticsReq req);
}
