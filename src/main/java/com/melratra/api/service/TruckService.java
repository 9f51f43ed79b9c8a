/*
 * Declares the truck endpoints as a Retrofit interface, and each call returns a Flowable that
 * emits the server's Rsp wrapper once subscribed. Listing, adding and updating send JSON bodies,
 * while transfer and the single-truck actions send only query strings.
 */
package com.melratra.api.service;

import com.melratra.api.base.PageReq;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.truckInfo.TruckAddReq;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.api.bean.truckInfo.TruckListRespon;
import com.melratra.api.bean.truckInfo.UpdateTruckReq;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user's trucks: list, add, transfer, take back, give back, current truck.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface TruckService {

    @POST("truck/findList")
    Flowable<Rsp<TruckListRespon<TruckInfo>>> findList(@Body PageReq req);

    /**
     * All three values go as query strings on a POST with no body, and Retrofit leaves a null
     * argument's parameter out of the URL.
     */
    @POST("truck/transfer")
    Flowable<Rsp<ReqResponse>> transfer(@Query("applyPhone") String applyPhone, @Query("name") String name, @Query("truckId") String truckId);

    /**
     * recycle, giveback and currentTruck share one shape: the truck's id as the "id" query value
     * in, a ReqResponse out, with only the path differing.
     */
    @POST("truck/recycle")
    Flowable<Rsp<ReqResponse>> recycle(@Query("id") String id);

    @POST("truck/giveback")
    Flowable<Rsp<ReqResponse>> giveback(@Query("id") String id);

    @POST("truck/currentTruck")
    Flowable<Rsp<ReqResponse>> currentTruck(@Query("id") String id);

    @POST("truck/updateTruck")
    Flowable<Rsp<ReqResponse>> updateTruck(@Body UpdateTruckReq req);

    @POST("truck/add")
    Flowable<Rsp<TruckInfo>> add(@Body TruckAddReq req);

    @GET("truck/findInfo")
    Flowable<Rsp<TruckInfo>> findInfo(@Query("id") String id);
}
