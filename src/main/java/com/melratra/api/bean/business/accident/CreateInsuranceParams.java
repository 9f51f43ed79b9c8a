/*
 * Bundles eight values (distance, imgs, insurer, latitude, longitude, orderAddress, repairId and
 * repairOrgId) so they can be passed between Android components as a Parcelable. An instance is
 * built either all at once through the eight-argument constructor or empty and then filled by
 * setters. Its fields are parceled in the same order the full constructor takes them.
 */
package com.melratra.api.bean.business.accident;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateInsuranceParams implements Parcelable {

    /**
     * distance is a float and is written and read with the float Parcel calls; changing its type
     * means changing both sides together.
     */
    private float distance;
    private String imgs;
    private String insurer;
    private double lat;
    private double lng;
    private String orderAddress;
    private String repairId;
    private String repairOrgId;

    /**
     * The argument order matches the parcel order, so a new field belongs here, in writeToParcel
     * and in the Parcel constructor at the same position to keep all three aligned.
     */
    public CreateInsuranceParams(float distance, String imgs, String insurer, double lat, double lng, String orderAddress, String repairId, String repairOrgId) {
        this.distance = distance;
        this.imgs = imgs;
        this.insurer = insurer;
        this.lat = lat;
        this.lng = lng;
        this.orderAddress = orderAddress;
        this.repairId = repairId;
        this.repairOrgId = repairOrgId;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getInsurer() {
        return insurer;
    }

    public void setInsurer(String insurer) {
        this.insurer = insurer;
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

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public String getRepairOrgId() {
        return repairOrgId;
    }

    public void setRepairOrgId(String repairOrgId) {
        this.repairOrgId = repairOrgId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is one float, two strings, two doubles, then three strings; a null string is
        // written as a marker and reads back as null.
        dest.writeFloat(this.distance);
        dest.writeString(this.imgs);
        dest.writeString(this.insurer);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.orderAddress);
        dest.writeString(this.repairId);
        dest.writeString(this.repairOrgId);
    }

    /**
     * The no-arg form leaves the strings null and the numbers zero, and it is separate from the
     * protected Parcel constructor that follows.
     */
    public CreateInsuranceParams() {
    }

    protected CreateInsuranceParams(Parcel in) {
        this.distance = in.readFloat();
        this.imgs = in.readString();
        this.insurer = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.orderAddress = in.readString();
        this.repairId = in.readString();
        this.repairOrgId = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor when Android unparcels one, for
     * example from an Intent extra.
     */
    public static final Creator<CreateInsuranceParams> CREATOR = new Creator<CreateInsuranceParams>() {
        @Override
        public CreateInsuranceParams createFromParcel(Parcel source) {
            return new CreateInsuranceParams(source);
        }

        @Override
        public CreateInsuranceParams[] newArray(int size) {
            return new CreateInsuranceParams[size];
        }
    };
}
