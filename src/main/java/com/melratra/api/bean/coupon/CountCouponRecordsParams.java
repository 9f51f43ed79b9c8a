/*
 * Plain holder of a user id and an int coupon record status; it has no Parcel support, unlike the
 * other beans here.
 */
package com.melratra.api.bean.coupon;

/**
 * 优惠券参数信息
 */

public class CountCouponRecordsParams {
    //用户id
    private String userId;

    //优惠券记录状态
    private int couponRecordStatus;

    public CountCouponRecordsParams() {
    }

    /**
     * Sets both fields at once; the no-argument form leaves userId null and the status 0.
     */
    public CountCouponRecordsParams(String userId, int couponRecordStatus) {
        this.userId = userId;
        this.couponRecordStatus = couponRecordStatus;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCouponRecordStatus() {
        return this.couponRecordStatus;
    }

    public void setCouponRecordStatus(int couponRecordStatus) {
        this.couponRecordStatus = couponRecordStatus;
    }
}
