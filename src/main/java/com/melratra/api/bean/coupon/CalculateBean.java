/*
 * Holds a coupon calculation result, total amount, amount after deduction, discount, whether a
 * coupon may be used and an order price as BigDecimal, and carries it across Android Parcels.
 */
package com.melratra.api.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 优惠计算金额
 */

public class CalculateBean implements Parcelable {
    //总费用
    private double amount;

    //抵扣后费用
    private double calAmount;

    //优惠
    private double coupAmount;

    //是否可以使用优惠券
    private boolean canUseCoupon;

    /**
     * Kept as BigDecimal, unlike the double amounts above, and parceled through Java
     * serialization.
     */
    private BigDecimal orderPriceResult;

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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getCalAmount() {
        return calAmount;
    }

    public void setCalAmount(double calAmount) {
        this.calAmount = calAmount;
    }

    public double getCoupAmount() {
        return coupAmount;
    }

    public void setCoupAmount(double coupAmount) {
        this.coupAmount = coupAmount;
    }

    public CalculateBean() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.amount);
        dest.writeDouble(this.calAmount);
        dest.writeDouble(this.coupAmount);
        // The flag goes as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.canUseCoupon ? (byte) 1 : (byte) 0);
        // A null orderPriceResult is written and read back as null by the serializable path.
        dest.writeSerializable(this.orderPriceResult);
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: three doubles, the byte flag,
     * then the serialized BigDecimal.
     */
    protected CalculateBean(Parcel in) {
        this.amount = in.readDouble();
        this.calAmount = in.readDouble();
        this.coupAmount = in.readDouble();
        this.canUseCoupon = in.readByte() != 0;
        // The cast holds because only a BigDecimal or null is written in this slot.
        this.orderPriceResult = (BigDecimal) in.readSerializable();
    }

    public static final Parcelable.Creator<CalculateBean> CREATOR = new Parcelable.Creator<CalculateBean>() {
        @Override
        public CalculateBean createFromParcel(Parcel source) {
            return new CalculateBean(source);
        }

        @Override
        public CalculateBean[] newArray(int size) {
            return new CalculateBean[size];
        }
    };
}
