/*
 * Records one oil order as six strings, the five with field notes plus orgId, and parcels all of
 * them. The five-argument constructor fills everything except orgId, which is set only by its
 * setter or by unparceling.
 */
package com.melratra.api.bean.business.oil;

import android.os.Parcel;
import android.os.Parcelable;

public class OilOrder implements Parcelable{
    private String name;//加油员
    private String oilerName;//油品名称
    private String oilerNo;//单号
    private String gun;//枪号
    private String data;//日期

    /**
     * orgId is not a parameter, so an instance built here keeps orgId null until setOrgId is
     * called, and that null is what gets parceled.
     */
    public OilOrder(String name, String oilerName, String oilerNo, String gun, String data) {
        this.name = name;
        this.oilerName = oilerName;
        this.oilerNo = oilerNo;
        this.gun = gun;
        this.data = data;
    }

    /**
     * The empty form is meant to be filled by setters, and all six strings start null.
     */
    public OilOrder() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * orgId is declared after the constructors but parceled last, after data.
     */
    private String orgId;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOilerName() {
        return oilerName;
    }

    public void setOilerName(String oilerName) {
        this.oilerName = oilerName;
    }

    public String getOilerNo() {
        return oilerNo;
    }

    public void setOilerNo(String oilerNo) {
        this.oilerNo = oilerNo;
    }

    public String getGun() {
        return gun;
    }

    public void setGun(String gun) {
        this.gun = gun;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is name, oilerName, oilerNo, gun, data, orgId, and the Parcel
        // constructor reads in that order, so a new field must be appended to both at the same
        // place.
        dest.writeString(this.name);
        dest.writeString(this.oilerName);
        dest.writeString(this.oilerNo);
        dest.writeString(this.gun);
        dest.writeString(this.data);
        dest.writeString(this.orgId);
    }

    protected OilOrder(Parcel in) {
        this.name = in.readString();
        this.oilerName = in.readString();
        this.oilerNo = in.readString();
        this.gun = in.readString();
        this.data = in.readString();
        this.orgId = in.readString();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<OilOrder> CREATOR = new Creator<OilOrder>() {
        @Override
        public OilOrder createFromParcel(Parcel source) {
            return new OilOrder(source);
        }

        @Override
        public OilOrder[] newArray(int size) {
            return new OilOrder[size];
        }
    };
}
