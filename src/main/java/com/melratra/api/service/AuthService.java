package com.melratra.api.service;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.auth.AuthReq;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sign-in with phone and SMS code.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface AuthService {

    /**
     * The phone number and SMS code travel in the JSON body, not in the URL query.
     */
    @POST("auth/auth")
    Flowable<Rsp<Auth>> auth(@Body AuthReq req);
}
