/*
 * A tyre brand entry that can travel in a Parcel, written and read as two strings: id first, then
 * name.
 */
package com.melratra.api.bean.business.tire;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tyre brand; id "0" stands for all brands in the filter.
 */
public class TireBrand implements Parcelable {
    private String id;
    private String name;

    /**
     * Lets instances be built empty and filled through the setters, alongside the Parcel
     * constructor.
     */
    public TireBrand() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    /**
     * Must read id before name, mirroring writeToParcel.
     */
    protected TireBrand(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Used by Android to rebuild TireBrand objects and arrays from a Parcel.
     */
    public static final Creator<TireBrand> CREATOR = new Creator<TireBrand>() {
        @Override
        public TireBrand createFromParcel(Parcel source) {
            return new TireBrand(source);
        }

        @Override
        public TireBrand[] newArray(int size) {
            return new TireBrand[size];
        }
    };
}
