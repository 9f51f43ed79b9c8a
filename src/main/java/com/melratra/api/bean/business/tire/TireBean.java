/*
 * Holds one seller's tyre offer together with the seller's identity, position and order record, so
 * it can be handed between Android components inside a Parcel. writeToParcel and the Parcel
 * constructor handle the same 24 fields in the same order, and the two must stay in step because a
 * Parcel is read by position, not by name. Of the 24 fields, 14 have only getters, while the
 * seller's contact, position and statistics also have setters.
 */
package com.melratra.api.bean.business.tire;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * A tyre offered by one seller, with the seller's place and record. orderBackScore is the
 * sum of all scores and orderBackTimes their number.
 */
public class TireBean implements Parcelable {
    private String goodsId;
    private String image;
    private String activityImage;
    private String brandName;
    private String modelName;
    private String stripeName;
    private double price;
    /**
     * Unlike price, a BigDecimal holds the fee without binary rounding. It is the one field
     * parcelled through Java serialization, which also carries a null value.
     */
    private BigDecimal mileFee;
    /**
     * Like top below, it is parcelled as a single byte.
     */
    private boolean invoice;
    private boolean top;
    private String userId;
    private String orgId;
    private String orgName;
    private String realname;
    private String nickname;
    private String phone;
    private String address;
    private double lat;
    private double lng;
    /**
     * Received with the offer; nothing here computes it from lat and lng.
     */
    private double distance;
    /**
     * A sum, not an average. With orderBackScore 18 and orderBackTimes 4 the mean is 18 / 4 = 4.5.
     * With orderBackTimes 0 there is no mean, and 0f / 0 gives NaN.
     */
    private float orderBackScore;
    private int orderBackTimes;
    private int orderTotal;
    private float avgOrderTime;

    public String getGoodsId() {
        return goodsId;
    }

    public String getImage() {
        return image;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getStripeName() {
        return stripeName;
    }

    public double getPrice() {
        return price;
    }

    public BigDecimal getMileFee() {
        return mileFee;
    }

    public boolean isInvoice() {
        return invoice;
    }

    public boolean isTop() {
        return top;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getDistance() {
        return distance;
    }

    public float getOrderBackScore() {
        return orderBackScore;
    }

    public void setOrderBackScore(float orderBackScore) {
        this.orderBackScore = orderBackScore;
    }

    public int getOrderBackTimes() {
        return orderBackTimes;
    }

    public void setOrderBackTimes(int orderBackTimes) {
        this.orderBackTimes = orderBackTimes;
    }

    public int getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(int orderTotal) {
        this.orderTotal = orderTotal;
    }

    public float getAvgOrderTime() {
        return avgOrderTime;
    }

    public void setAvgOrderTime(float avgOrderTime) {
        this.avgOrderTime = avgOrderTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsId);
        dest.writeString(this.image);
        dest.writeString(this.activityImage);
        dest.writeString(this.brandName);
        dest.writeString(this.modelName);
        dest.writeString(this.stripeName);
        dest.writeDouble(this.price);
        // writeSerializable stores the class and its bytes, so a null fee comes back as null.
        dest.writeSerializable(this.mileFee);
        // true becomes 1 and false becomes 0; the reader takes any non-zero byte as true.
        dest.writeByte(this.invoice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.orgId);
        dest.writeString(this.orgName);
        dest.writeString(this.realname);
        dest.writeString(this.nickname);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeDouble(this.distance);
        dest.writeFloat(this.orderBackScore);
        dest.writeInt(this.orderBackTimes);
        dest.writeInt(this.orderTotal);
        dest.writeFloat(this.avgOrderTime);
    }

    /**
     * Reads exactly in the order writeToParcel wrote. Reading one field out of place shifts every
     * later read, so all following fields get wrong values. Being the only constructor, it leaves
     * the class without a no-argument one.
     */
    protected TireBean(Parcel in) {
        this.goodsId = in.readString();
        this.image = in.readString();
        this.activityImage = in.readString();
        this.brandName = in.readString();
        this.modelName = in.readString();
        this.stripeName = in.readString();
        this.price = in.readDouble();
        // The cast holds because the writer stored a BigDecimal or null at this position.
        this.mileFee = (BigDecimal) in.readSerializable();
        this.invoice = in.readByte() != 0;
        this.top = in.readByte() != 0;
        this.userId = in.readString();
        this.orgId = in.readString();
        this.orgName = in.readString();
        this.realname = in.readString();
        this.nickname = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.distance = in.readDouble();
        this.orderBackScore = in.readFloat();
        this.orderBackTimes = in.readInt();
        this.orderTotal = in.readInt();
        this.avgOrderTime = in.readFloat();
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel;
     * newArray only allocates an array of nulls.
     */
    public static final Creator<TireBean> CREATOR = new Creator<TireBean>() {
        @Override
        public TireBean createFromParcel(Parcel source) {
            return new TireBean(source);
        }

        @Override
        public TireBean[] newArray(int size) {
            return new TireBean[size];
        }
    };
}
