/*
 * Carries a map point and its address between components as a Parcelable, writing both coordinates
 * and then the address, and reading them back in that same order.
 */
package com.melratra.api.bean.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point on the map with its address text.
 */
public class Position implements Parcelable {
    private double lat;
    private double lng;
    private String address;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Doubles are written raw, so lat and lng come back exactly; swapping these two lines
        // without swapping the reads would silently exchange the coordinates.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.address);
    }

    protected Position(Parcel in) {
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.address = in.readString();
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel source) {
            return new Position(source);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
