package com.melratra.api.service;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.ad.AdvertListParams;
import com.melratra.api.bean.user.ad.AdvertListResponse;
import com.melratra.api.bean.user.ad.AdvertLogParams;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Adverts: the list to show and the display log.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface AdvertService {

    /**
     * Each advert returned is shown only while its status is 0 and the current time lies between
     * its startTime and endTime.
     */
    @POST("advert/advertList")
    Flowable<Rsp<List<AdvertListResponse>>> advertList(@Body AdvertListParams params);

    @POST("advert/advertLog")
    Flowable<Rsp<ReqResponse>> advertLog(@Body AdvertLogParams params);
}
