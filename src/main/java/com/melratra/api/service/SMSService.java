package com.melratra.api.service;

import com.melratra.api.base.Rsp;

import io.reactivex.Flowable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * SMS codes.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface SMSService {

    /**
     * A POST although all three values go in the query string. type and userType are plain ints,
     * so they are always sent.
     */
    @POST("sms/sendSMS")
    Flowable<Rsp<String>> sendSMS(@Query("type") int type, @Query("phone") String phone, @Query("userType") int userType);
}
