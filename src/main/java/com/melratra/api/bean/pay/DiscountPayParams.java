/*
 * Gathers the inputs of a discounted payment: address, area id, consume amount as a string, coupon
 * id, latitude and longitude, a repair id and a use-discount flag. It is Parcelable so it can be
 * passed between Android components. Fields go out and come back in one fixed order, from address
 * to the flag, so a new field must be added at the same position on both sides.
 */
package com.melratra.api.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountPayParams implements Parcelable {
    private String address;
    private int areaId;
    /**
     * Kept as a String rather than a number, so the text is passed on exactly as given and this
     * class does no rounding.
     */
    private String consumeAmount;
    private String couponId;
    private double lat;
    private double lng;
    private String repairId;
    private boolean useDiscount;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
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

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public boolean isUseDiscount() {
        return useDiscount;
    }

    public void setUseDiscount(boolean useDiscount) {
        this.useDiscount = useDiscount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeInt(this.areaId);
        dest.writeString(this.consumeAmount);
        dest.writeString(this.couponId);
        // lat is written before lng and read back in that order; because both are doubles,
        // swapping either side would silently exchange the coordinates.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.repairId);
        // Stored as a single byte, 1 or 0; the reader maps any non-zero byte to true.
        dest.writeByte(this.useDiscount ? (byte) 1 : (byte) 0);
    }

    public DiscountPayParams() {
    }

    protected DiscountPayParams(Parcel in) {
        this.address = in.readString();
        // Reads are matched to writes only by position: areaId must be read as an int right after
        // the address string.
        this.areaId = in.readInt();
        this.consumeAmount = in.readString();
        this.couponId = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.repairId = in.readString();
        this.useDiscount = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DiscountPayParams> CREATOR = new Parcelable.Creator<DiscountPayParams>() {
        @Override
        public DiscountPayParams createFromParcel(Parcel source) {
            return new DiscountPayParams(source);
        }

        @Override
        public DiscountPayParams[] newArray(int size) {
            return new DiscountPayParams[size];
        }
    };
}
