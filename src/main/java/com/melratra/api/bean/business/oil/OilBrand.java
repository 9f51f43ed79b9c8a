/*
 * Describes one fuel grade of a station and carries it between components as a Parcelable; the
 * price stays a BigDecimal throughout, so no float rounding enters the amount.
 */
package com.melratra.api.bean.business.oil;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One fuel grade a station sells, with its unit price and the reduction text shown beside it.
 */
public class OilBrand implements Parcelable {
    private int goodsId;
    private String goodsName;
    private String oilType;
    private BigDecimal price;
    private String oilReduce;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOilType() {
        return oilType;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getOilReduce() {
        return oilReduce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.oilType);
        // BigDecimal is written as a Serializable and cast back on read. A null price goes through
        // as null, and the price must stay fourth in both methods.
        dest.writeSerializable(this.price);
        dest.writeString(this.oilReduce);
    }

    protected OilBrand(Parcel in) {
        this.goodsId = in.readInt();
        this.goodsName = in.readString();
        this.oilType = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        this.oilReduce = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild an OilBrand from a Parcel or to
     * allocate arrays of it.
     */
    public static final Creator<OilBrand> CREATOR = new Creator<OilBrand>() {
        @Override
        public OilBrand createFromParcel(Parcel source) {
            return new OilBrand(source);
        }

        @Override
        public OilBrand[] newArray(int size) {
            return new OilBrand[size];
        }
    };
}
