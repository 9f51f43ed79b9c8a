package com.melratra.api.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * The coupon itself; the limits and the discount mean different things for each coupon type.
 */

public class Coupon implements Parcelable {
    private String couponName;

    // Litres for a fuel coupon, an amount for the other types.
    private BigDecimal lowerLimit;
    /**
     * Same unit as lowerLimit for the same coupon type; either limit may be null.
     */
    private BigDecimal upperLimit;

    // Per-litre reduction, rate or amount off, depending on the coupon type.
    private double discount;

    private String description;

    // 1 marks a coupon that can be used only with loan payment.
    private int limitLoan;

    public Coupon() {
    }

    public String getCouponName() {
        return couponName;
    }

    public BigDecimal getLowerLimit() {
        return lowerLimit;
    }

    public BigDecimal getUpperLimit() {
        return upperLimit;
    }

    public double getDiscount() {
        return discount;
    }

    public String getDescription() {
        return description;
    }

    public int getLimitLoan() {
        return limitLoan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponName);
        // writeSerializable keeps null and the exact scale, so a limit of 100.00 is not rounded
        // through a double.
        dest.writeSerializable(this.lowerLimit);
        dest.writeSerializable(this.upperLimit);
        dest.writeDouble(this.discount);
        dest.writeString(this.description);
        dest.writeInt(this.limitLoan);
    }

    /**
     * Must read in the order writeToParcel writes: name, both limits, discount, description,
     * limitLoan.
     */
    protected Coupon(Parcel in) {
        this.couponName = in.readString();
        this.lowerLimit = (BigDecimal) in.readSerializable();
        this.upperLimit = (BigDecimal) in.readSerializable();
        this.discount = in.readDouble();
        this.description = in.readString();
        this.limitLoan = in.readInt();
    }

    /**
     * Must stay public static final and named CREATOR for Parcel to rebuild the coupon.
     */
    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
