/*
 * Declares calls that count, list, claim and check coupon availability, each returning a Flowable
 * of an Rsp.
 */
package com.melratra.ucar.business.models.interfaces;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.coupon.CouponListData;

import io.reactivex.Flowable;

@SuppressWarnings("UnusedReturnValue")
public interface ICouponModel {
    Flowable<Rsp<Integer>> countCouponRecords(String count);

    /**
     * Overloads the three-argument form below by adding page number and size. That form instead
     * takes an int flag and a boxed Boolean, which may be null.
     */
    Flowable<Rsp<CouponListData>> findCouponRecordsWithCoupon(String state, int pageNum, int pageSize, boolean notExpired);

    Flowable<Rsp<CouponListData>> couponAvailable(String orderId, int couponType);

    Flowable<Rsp<ReqResponse>> receiveRecord(String couponId);

    Flowable<Rsp<ReqResponse>> receiveCouponRecord(String useLinkCode);

    Flowable<Rsp<CouponListData>> findCouponRecordsWithCoupon(String state, int isExpired, Boolean notExpired);
}
