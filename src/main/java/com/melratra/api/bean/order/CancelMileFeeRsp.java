/*
 * Holds mileage fee data for a cancelled order, the distance, goods price, mile fee and the
 * order's id and code, and carries it across Android Parcels.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Description: 取消订单
 */
public class CancelMileFeeRsp implements Parcelable{

    /**
     * Plain double, while both prices below are BigDecimal.
     */
    private double distance;
    private BigDecimal goodsPrice;
    private BigDecimal mileFee;
    private String orderId;
    private String orderCode;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public BigDecimal getMileFee() {
        return mileFee;
    }

    public void setMileFee(BigDecimal mileFee) {
        this.mileFee = mileFee;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Leaves the BigDecimal and String fields null and distance at 0.0.
     */
    public CancelMileFeeRsp() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes distance, the two BigDecimals through serialization, then orderId and orderCode;
        // orderCode goes last even though it has the first accessor pair.
        dest.writeDouble(this.distance);
        dest.writeSerializable(this.goodsPrice);
        dest.writeSerializable(this.mileFee);
        dest.writeString(this.orderId);
        dest.writeString(this.orderCode);
    }

    /**
     * Reads in the same order as writeToParcel; each BigDecimal comes back as a newly deserialized
     * object, or null if null was written.
     */
    protected CancelMileFeeRsp(Parcel in) {
        this.distance = in.readDouble();
        this.goodsPrice = (BigDecimal) in.readSerializable();
        this.mileFee = (BigDecimal) in.readSerializable();
        this.orderId = in.readString();
        this.orderCode = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CancelMileFeeRsp> CREATOR = new Creator<CancelMileFeeRsp>() {
        @Override
        public CancelMileFeeRsp createFromParcel(Parcel source) {
            return new CancelMileFeeRsp(source);
        }

        @Override
        public CancelMileFeeRsp[] newArray(int size) {
            return new CancelMileFeeRsp[size];
        }
    };
}
