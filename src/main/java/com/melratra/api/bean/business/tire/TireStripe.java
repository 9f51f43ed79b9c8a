/*
 * A tread pattern entry that can travel in a Parcel, written and read as two strings: id first,
 * then name.
 */
package com.melratra.api.bean.business.tire;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tyre tread pattern; id "0" stands for all patterns in the filter.
 */
public class TireStripe implements Parcelable {
    private String id;
    private String name;

    /**
     * Allows building an empty entry and filling it through the setters.
     */
    public TireStripe() {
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
     * Reads id before name, mirroring writeToParcel; the two must stay aligned.
     */
    protected TireStripe(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Used by Android to rebuild TireStripe objects and arrays from a Parcel.
     */
    public static final Creator<TireStripe> CREATOR = new Creator<TireStripe>() {
        @Override
        public TireStripe createFromParcel(Parcel source) {
            return new TireStripe(source);
        }

        @Override
        public TireStripe[] newArray(int size) {
            return new TireStripe[size];
        }
    };
}
