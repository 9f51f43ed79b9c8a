/*
 * Holds the response to a rescue order (order id, wait time, cancel count, distance and a mileage
 * fee) as a Parcelable bean. The fee is a BigDecimal, so it is parcelled with Java serialization
 * instead of a primitive write, which keeps its exact decimal value. The other fields use
 * primitive and string writes in a fixed order that the Parcel constructor repeats.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class OrderRescueRsp implements Parcelable {

    private String id;
    private int waiteTime;
    private int cancels;
    private double distance;
    private BigDecimal mileFee;
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public BigDecimal getMileFee() {
        return mileFee;
    }

    public void setMileFee(BigDecimal mileFee) {
        this.mileFee = mileFee;
    }

    public int getCancels() {
        return cancels;
    }

    public void setCancels(int cancels) {
        this.cancels = cancels;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWaiteTime() {
        return waiteTime;
    }

    public void setWaiteTime(int waiteTime) {
        this.waiteTime = waiteTime;
    }

    public OrderRescueRsp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.waiteTime);
        dest.writeInt(this.cancels);
        dest.writeDouble(this.distance);
        // BigDecimal is Serializable, so writeSerializable accepts it; a null fee is written too
        // and comes back as null.
        dest.writeSerializable(this.mileFee);
    }

    protected OrderRescueRsp(Parcel in) {
        this.id = in.readString();
        this.waiteTime = in.readInt();
        this.cancels = in.readInt();
        this.distance = in.readDouble();
        // The cast relies on the writer having stored a BigDecimal in this slot.
        this.mileFee = (BigDecimal) in.readSerializable();
    }

    public static final Creator<OrderRescueRsp> CREATOR = new Creator<OrderRescueRsp>() {
        @Override
        public OrderRescueRsp createFromParcel(Parcel source) {
            return new OrderRescueRsp(source);
        }

        @Override
        public OrderRescueRsp[] newArray(int size) {
            return new OrderRescueRsp[size];
        }
    };
}
