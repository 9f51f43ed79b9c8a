/*
 * Carries three BigDecimal prices and a coupon flag, exposes them through getters and setters, and
 * makes them Parcelable for passing between Android components. writeToParcel and the Parcel
 * constructor share one fixed order, which puts the flag first even though it is declared second.
 * CREATOR ties unmarshalling to that constructor.
 */
package com.melratra.api.bean.business;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class ActivityCalculateRsp implements Parcelable {
    private BigDecimal orderDiscountPrice;
    private boolean canUseCoupon;
    private BigDecimal orderPriceResult;
    private BigDecimal orgPriceResult;

    public BigDecimal getOrderDiscountPrice() {
        return orderDiscountPrice;
    }

    public void setOrderDiscountPrice(BigDecimal orderDiscountPrice) {
        this.orderDiscountPrice = orderDiscountPrice;
    }

    public boolean isCanUseCoupon() {
        return canUseCoupon;
    }

    public void setCanUseCoupon(boolean canUseCoupon) {
        this.canUseCoupon = canUseCoupon;
    }

    public BigDecimal getOrderPriceResult() {
        return orderPriceResult;
    }

    public void setOrderPriceResult(BigDecimal orderPriceResult) {
        this.orderPriceResult = orderPriceResult;
    }

    public BigDecimal getOrgPriceResult() {
        return orgPriceResult;
    }

    public void setOrgPriceResult(BigDecimal orgPriceResult) {
        this.orgPriceResult = orgPriceResult;
    }

    /**
     * Leaves all prices null and the flag false until setters fill them.
     */
    public ActivityCalculateRsp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes first as a single byte, 1 or 0; the constructor must read it first too,
        // before the three serialized prices.
        dest.writeByte(this.canUseCoupon ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.orderDiscountPrice);
        dest.writeSerializable(this.orderPriceResult);
        dest.writeSerializable(this.orgPriceResult);
    }

    protected ActivityCalculateRsp(Parcel in) {
        this.canUseCoupon = in.readByte() != 0;
        // Each price may be null; readSerializable returns null where null was written, and the
        // result is cast back to BigDecimal.
        this.orderDiscountPrice = (BigDecimal) in.readSerializable();
        this.orderPriceResult = (BigDecimal) in.readSerializable();
        this.orgPriceResult = (BigDecimal) in.readSerializable();
    }

    /**
     * Must stay public, static and named CREATOR so Android can find it when unmarshalling.
     */
    public static final Parcelable.Creator<ActivityCalculateRsp> CREATOR = new Parcelable.Creator<ActivityCalculateRsp>() {
        @Override
        public ActivityCalculateRsp createFromParcel(Parcel source) {
            return new ActivityCalculateRsp(source);
        }

        @Override
        public ActivityCalculateRsp[] newArray(int size) {
            return new ActivityCalculateRsp[size];
        }
    };
}
