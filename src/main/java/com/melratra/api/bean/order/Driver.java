/*
 * Holds a driver's id and a nested truck, and can travel in a Parcel. The string goes first, then
 * the truck through writeParcelable, and the reader follows the same order.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The driver who placed an order, with the truck he drove; currentTruck may be null.
 */
public class Driver implements Parcelable {
    private String id;
    private CurrentTruck currentTruck;

    public Driver() {
    }

    public String getId() {
        return id;
    }

    public CurrentTruck getCurrentTruck() {
        return currentTruck;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // The class name is written first; a null truck is written as a null marker.
        dest.writeParcelable(this.currentTruck, flags);
    }

    protected Driver(Parcel in) {
        this.id = in.readString();
        // readParcelable uses this class loader to find the truck class named in the parcel, and
        // returns null where a null was written.
        this.currentTruck = in.readParcelable(CurrentTruck.class.getClassLoader());
    }

    public static final Parcelable.Creator<Driver> CREATOR = new Parcelable.Creator<Driver>() {
        @Override
        public Driver createFromParcel(Parcel source) {
            return new Driver(source);
        }

        @Override
        public Driver[] newArray(int size) {
            return new Driver[size];
        }
    };
}
