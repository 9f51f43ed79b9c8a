/*
 * Describes one goods line of an oil order and passes it between Android components as a
 * Parcelable. Fields are written in the order count, id, name, price, originalPrice and read back
 * in that same order.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods line of an oil order: the goods id and name, the unit price and the quantity bought.
 */
public class OrderGoods implements Parcelable {
    /**
     * Count is a float, so fractional quantities can be stored.
     */
    private float count;
    private String id;
    private String name;
    private double price;
    private double originalPrice;

    /**
     * originalPrice is not set here and stays 0.0 until setOriginalPrice is called.
     */
    public OrderGoods(float count, String id, String name, double price) {
        this.count = count;
        this.id = id;
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.count);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeDouble(this.price);
        dest.writeDouble(this.originalPrice);
    }

    /**
     * This constructor must read the fields in exactly the order writeToParcel writes them, or
     * every later value is shifted.
     */
    protected OrderGoods(Parcel in) {
        this.count = in.readFloat();
        this.id = in.readString();
        this.name = in.readString();
        this.price = in.readDouble();
        this.originalPrice = in.readDouble();
    }

    public static final Parcelable.Creator<OrderGoods> CREATOR = new Parcelable.Creator<OrderGoods>() {
        @Override
        public OrderGoods createFromParcel(Parcel source) {
            return new OrderGoods(source);
        }

        @Override
        public OrderGoods[] newArray(int size) {
            return new OrderGoods[size];
        }
    };
}
