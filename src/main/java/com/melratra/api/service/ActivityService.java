package com.melratra.api.service;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.AdvertisementBean;
import com.melratra.api.bean.business.ActivityCalculateRsp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Activities: points activities and order discounts from activities.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface ActivityService {

    @GET("activity/findList")
    Flowable<Rsp<List<AdvertisementBean>>> findList();

    /**
     * Takes the order id as a query parameter and returns the discount that activities give on
     * that order.
     */
    @GET("activity/calculate")
    Flowable<Rsp<ActivityCalculateRsp>> calculate(@Query("orderId") String orderId);
}
