package com.melratra.api.service;

import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.wallet.point.PointDeatil;
import com.melratra.api.bean.user.wallet.point.PointQueryReq;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Points: the record, exchanging points for money and the exchange rate.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface ScoreService {

    /**
     * Paged: the answer is a PageRsp of PointDeatil, and the page is chosen in the PointQueryReq
     * body.
     */
    @POST("score/query")
    Flowable<Rsp<PageRsp<PointDeatil>>> query(@Body PointQueryReq req);

    /**
     * The amount goes as the money query parameter of a POST, not in a body. The answer is an
     * Integer.
     */
    @POST("score/exchange")
    Flowable<Rsp<Integer>> exchange(@Query("money") int money);

    @GET("score/rate")
    Flowable<Rsp<String>> rate();
}
