package com.melratra.api.service;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.org.CodeAndGunParams;
import com.melratra.api.bean.org.CodeAndGunResponse;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Organisations (stations, shops): reminders, pump codes, phone and navigation.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface OrgService {

    @GET("org/findOilRemind")
    Flowable<Rsp<String>> findOilRemind();

    /**
     * The station and pump details are sent in the CodeAndGunParams body. The reply is a
     * CodeAndGunResponse, not a plain string like the other calls here.
     */
    @POST("org/findCodeAndGun")
    Flowable<Rsp<CodeAndGunResponse>> findCodeAndGun(@Body CodeAndGunParams params);

    /**
     * orgDial and orgNavi each send only the organisation's id, as the orgId query parameter, and
     * each answers with a plain string.
     */
    @GET("org/orgDial")
    Flowable<Rsp<String>> orgDial(@Query("orgId") String orgId);

    @GET("org/orgNavi")
    Flowable<Rsp<String>> orgNavi(@Query("orgId") String orgId);
}
