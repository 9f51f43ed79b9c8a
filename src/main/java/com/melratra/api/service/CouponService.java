package com.melratra.api.service;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.IdParams;
import com.melratra.api.bean.coupon.CountCouponRecordsParams;
import com.melratra.api.bean.coupon.CouponListData;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Coupons: the user's records, the ones usable on an order, receiving and counting.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface CouponService {

    /**
     * One endpoint for the three overloads: orderType and useable are optional filters, left out of
     * the query when not given.
     */
    @GET("coupon/findCouponRecordsWithCoupon")
    Flowable<Rsp<CouponListData>> findCouponRecordsWithCoupon(@Query("userId") String userId, @Query("orderType") int orderType, @Query("couponRecordStatus") int couponRecordStatus, @Query("useable") boolean useable);

    /**
     * Same endpoint without orderType, so the query filters only by status and usability.
     */
    @GET("coupon/findCouponRecordsWithCoupon")
    Flowable<Rsp<CouponListData>> findCouponRecordsWithCoupon(@Query("userId") String userId, @Query("couponRecordStatus") int couponRecordStatus, @Query("useable") boolean useable);

    @GET("coupon/findCouponRecordsWithCoupon")
    Flowable<Rsp<CouponListData>> findCouponRecordsWithCoupon(@Query("userId") String userId, @Query("couponRecordStatus") int couponRecordStatus);

    /**
     * Finds the coupons usable on one order, by order id and order type.
     */
    @GET("coupon/couponAvailable")
    Flowable<Rsp<CouponListData>> couponAvailable(@Query("orderId") String orderId, @Query("orderType") int orderType);

    /**
     * Sends the id as a query parameter, while receiveCouponRecord sends it in an IdParams body.
     */
    @POST("coupon/receiveRecord")
    Flowable<Rsp<ReqResponse>> receiveRecord(@Query("id") String id);

    @POST("coupon/receiveCouponRecord")
    Flowable<Rsp<ReqResponse>> receiveCouponRecord(@Body IdParams params);

    /**
     * The count is a boxed Integer, so a null result throws if unboxed to int.
     */
    @POST("coupon/countCouponRecords")
    Flowable<Rsp<Integer>> countCouponRecords(@Body CountCouponRecordsParams params);
}
