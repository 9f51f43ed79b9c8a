package com.melratra.api.service;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.Loc;
import com.melratra.api.bean.business.repair.Trouble;
import com.melratra.api.bean.user.HomeRsp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Home tab content and the trouble list.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface HomeService {

    /**
     * scene is sent as a query parameter and selects which trouble list is returned.
     */
    @GET("home/findTroubleList")
    Flowable<Rsp<List<Trouble>>> findTroubleList(@Query("scene") int scene);

    /**
     * Retrofit allows a body only with methods such as POST, so the location is posted rather than
     * put in a GET query.
     */
    @POST("home/homePage")
    Flowable<Rsp<HomeRsp>> homePage(@Body Loc loc);
}
