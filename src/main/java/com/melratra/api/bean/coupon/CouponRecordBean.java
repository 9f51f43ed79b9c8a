/*
 * Holds four money amounts for a coupon use, the discount, the amount paid after discount, the
 * order amount and the order payment, as doubles, and carries them across Android Parcels.
 */
package com.melratra.api.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠记录
 */

public class CouponRecordBean implements Parcelable {

    //优惠金额
    private double couponAmount;

    //优惠后支付金额
    private double couponPayAmount;

    //订单金额
    private double orderAmount;

    //订单支付金额
    private double orderPayAmount;


    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getCouponPayAmount() {
        return couponPayAmount;
    }

    public void setCouponPayAmount(double couponPayAmount) {
        this.couponPayAmount = couponPayAmount;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getOrderPayAmount() {
        return orderPayAmount;
    }

    public void setOrderPayAmount(double orderPayAmount) {
        this.orderPayAmount = orderPayAmount;
    }

    /**
     * Leaves all four amounts at 0.0 until the setters fill them.
     */
    public CouponRecordBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four doubles are written back to back with no tags, and the reader assigns them purely
        // by position.
        dest.writeDouble(this.couponAmount);
        dest.writeDouble(this.couponPayAmount);
        dest.writeDouble(this.orderAmount);
        dest.writeDouble(this.orderPayAmount);
    }


    /**
     * Mirrors writeToParcel field for field; since all four are doubles, a swapped line compiles
     * yet mixes, for example, orderAmount into couponAmount.
     */
    protected CouponRecordBean(Parcel in) {
        this.couponAmount = in.readDouble();
        this.couponPayAmount = in.readDouble();
        this.orderAmount = in.readDouble();
        this.orderPayAmount = in.readDouble();
    }

    /**
     * Lets Android rebuild instances and arrays of this type from a Parcel.
     */
    public static final Parcelable.Creator<CouponRecordBean> CREATOR = new Parcelable.Creator<CouponRecordBean>() {
        @Override
        public CouponRecordBean createFromParcel(Parcel source) {
            return new CouponRecordBean(source);
        }

        @Override
        public CouponRecordBean[] newArray(int size) {
            return new CouponRecordBean[size];
        }
    };
}
