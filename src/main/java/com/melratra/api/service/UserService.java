/*
 * Declares the user endpoints as a Retrofit interface, and each method returns a Flowable that
 * makes its request when subscribed and emits the Rsp wrapper. Profile, password, query and
 * version calls send request beans as JSON bodies. Code, lookup and position calls send plain
 * values as query strings, keyed by a phone, a userId or an orgId.
 */
package com.melratra.api.service;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.auth.Position;
import com.melratra.api.bean.auth.UpdateParams;
import com.melratra.api.bean.auth.Version;
import com.melratra.api.bean.order.Repair;
import com.melratra.api.bean.order.SosRepair;
import com.melratra.api.bean.user.CashPasswordValidateParams;
import com.melratra.api.bean.user.HelpPayUser;
import com.melratra.api.bean.user.InfoCountRsp;
import com.melratra.api.bean.user.MapLoc;
import com.melratra.api.bean.user.QueryInfoReq;
import com.melratra.api.bean.user.SetPwdReq;
import com.melratra.api.bean.user.UpdateNickNameReq;
import com.melratra.api.bean.user.UpdatePwdReq;
import com.melratra.api.bean.user.User;
import com.melratra.api.bean.user.ValidateReq;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user: profile, payment password, codes, positions and lookups of other users.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface UserService {

    @POST("user/edit")
    Flowable<Rsp<ReqResponse>> edit(@Body UpdateNickNameReq req);

    @POST("user/cashpasswordValidate")
    Flowable<Rsp<ReqResponse>> cashpasswordValidate(@Body CashPasswordValidateParams params);

    /**
     * The recommend code travels as a query string on a POST with an empty body.
     */
    @POST("user/setUserRecommand")
    Flowable<Rsp<ReqResponse>> setUserRecommand(@Query("recommendCode") String recommendCode);

    @GET("user/findUserInfo")
    Flowable<Rsp<Auth>> findUserInfo();

    @POST("user/updatePassword")
    Flowable<Rsp<ReqResponse>> updatePassword(@Body UpdatePwdReq req);

    @POST("user/validate")
    Flowable<Rsp<ReqResponse>> validate(@Body ValidateReq req);

    @POST("user/setPassword")
    Flowable<Rsp<ReqResponse>> setPassword(@Body SetPwdReq req);

    /**
     * Phone, code and the int type all go as query strings, and getCode and validAndGetcode take
     * the same type parameter.
     */
    @POST("user/validateCode")
    Flowable<Rsp<ReqResponse>> validateCode(@Query("phone") String phone, @Query("code") String code, @Query("type") int type);

    @GET("user/userPosition")
    Flowable<Rsp<MapLoc>> userPosition(@Query("userId") String userId);

    @GET("user/findUserByPhone")
    Flowable<Rsp<HelpPayUser>> findUserByPhone(@Query("phone") String phone);

    @POST("user/query")
    Flowable<Rsp<User>> query(@Body QueryInfoReq req);

    /**
     * Both orderNumber and orderType go as query strings, and the reply is a list of SosRepair
     * records.
     */
    @GET("user/findSosRepair")
    Flowable<Rsp<List<SosRepair>>> findSosRepair(@Query("orderNumber") String orderNumber, @Query("orderType") int orderType);

    @POST("user/queryWorker")
    Flowable<Rsp<User>> queryWorker(@Body QueryInfoReq req);

    @POST("user/getCode")
    Flowable<Rsp<String>> getCode(@Query("phone") String phone, @Query("type") int type);

    /**
     * findRepairLoc and findDriverLoc share one shape: a userId query in, a Position out, with
     * only the path differing.
     */
    @GET("user/findRepairLoc")
    Flowable<Rsp<Position>> findRepairLoc(@Query("userId") String userId);

    @GET("user/findDriverLoc")
    Flowable<Rsp<Position>> findDriverLoc(@Query("userId") String userId);

    @POST("user/versionUpdate")
    Flowable<Rsp<Version>> versionUpdate(@Body UpdateParams params);

    /**
     * Works like getCode but adds the userId query value, and all three values go in the URL of a
     * POST.
     */
    @POST("user/validAndGetcode")
    Flowable<Rsp<String>> validAndGetcode(@Query("phone") String phone, @Query("type") int type, @Query("userId") String userId);

    /**
     * Latitude and longitude are doubles turned to text in the query string, so 31.2304 is sent as
     * currentLat=31.2304, with the address alongside.
     */
    @POST("user/updatePosition")
    Flowable<Rsp<ReqResponse>> updatePosition(@Query("currentLat") double currentLat, @Query("currentLng") double currentLng, @Query("address") String address);

    @GET("user/infoCount")
    Flowable<Rsp<InfoCountRsp>> infoCount();

    /**
     * The Rsp here carries an ArrayList rather than a List, unlike findSosRepair.
     */
    @GET("user/findMechanicsByOrgId")
    Flowable<Rsp<ArrayList<Repair>>> findMechanicsByOrgId(@Query("orgId") String orgId);
}
