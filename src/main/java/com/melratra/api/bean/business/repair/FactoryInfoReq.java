/*
 * Request object that adds search, filter and location parameters to the paging fields it inherits
 * from PageReq, and converts itself to and from a Parcel. Several fields have initial values (deal
 * "1", brand and search empty, searchType 2), so a request from the no-arg constructor already
 * carries them; the rest start as null or 0. writeToParcel and the Parcel constructor share a
 * fixed field order that differs from the declaration order here.
 */
package com.melratra.api.bean.business.repair;

import android.os.Parcel;
import android.os.Parcelable;

import com.melratra.api.base.PageReq;

public class FactoryInfoReq extends PageReq implements Parcelable {

    /**
     * These initialisers also run inside the Parcel constructor, but there each one is then
     * replaced by the parcelled value, which may be null.
     */
    private String deal = "1";
    private String brand = "";
    private String block;
    private String engineBrand;
    private String transBrand;
    private double lat;
    private double lng;
    private String modelType;
    private String orgId;
    private String search = "";
    private int searchType = 2;

    public FactoryInfoReq() {
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getEngineBrand() {
        return engineBrand;
    }

    public void setEngineBrand(String engineBrand) {
        this.engineBrand = engineBrand;
    }

    public String getTransBrand() {
        return transBrand;
    }

    public void setTransBrand(String transBrand) {
        this.transBrand = transBrand;
    }

    public String getDeal() {
        return deal;
    }

    public void setDeal(String deal) {
        this.deal = deal;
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

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing in this object is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order is deal, lat, lng, modelType, orgId, search, searchType, then brand,
        // block, engineBrand and transBrand. The constructor below must mirror it exactly, because
        // values are matched by position and not by name.
        dest.writeString(this.deal);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.modelType);
        dest.writeString(this.orgId);
        dest.writeString(this.search);
        dest.writeInt(this.searchType);
        dest.writeString(this.brand);
        dest.writeString(this.block);
        dest.writeString(this.engineBrand);
        dest.writeString(this.transBrand);
    }

    /**
     * Reads in the same order as writeToParcel. The two doubles must stay at positions two and
     * three, or lat and lng would be swapped or mixed up with string data.
     */
    protected FactoryInfoReq(Parcel in) {
        this.deal = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.modelType = in.readString();
        this.orgId = in.readString();
        this.search = in.readString();
        this.searchType = in.readInt();
        this.brand = in.readString();
        this.block = in.readString();
        this.engineBrand = in.readString();
        this.transBrand = in.readString();
    }

    /**
     * The framework looks up this field by the name CREATOR to rebuild requests from a Parcel.
     */
    public static final Parcelable.Creator<FactoryInfoReq> CREATOR = new Parcelable.Creator<FactoryInfoReq>() {
        @Override
        public FactoryInfoReq createFromParcel(Parcel source) {
            return new FactoryInfoReq(source);
        }

        @Override
        public FactoryInfoReq[] newArray(int size) {
            return new FactoryInfoReq[size];
        }
    };
}
