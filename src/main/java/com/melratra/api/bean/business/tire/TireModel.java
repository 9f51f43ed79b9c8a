/*
 * A tyre size entry that can travel in a Parcel as three strings, written and read in the order
 * id, name, sortLetters.
 */
package com.melratra.api.bean.business.tire;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tyre size. sortLetters is the first letter of the name, the index it is listed under.
 */
public class TireModel implements Parcelable {
    private String id;
    private String name;
    /**
     * Set from outside through setSortLetters. With a name such as "A12" it would hold "A", so
     * equal letters group entries under one index heading.
     */
    private String sortLetters;

    /**
     * Allows building an empty entry and filling it through the setters.
     */
    public TireModel() {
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

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sortLetters);
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them; swapping two would exchange
     * their values silently.
     */
    protected TireModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.sortLetters = in.readString();
    }

    /**
     * Used by Android to rebuild TireModel objects and arrays from a Parcel.
     */
    public static final Creator<TireModel> CREATOR = new Creator<TireModel>() {
        @Override
        public TireModel createFromParcel(Parcel source) {
            return new TireModel(source);
        }

        @Override
        public TireModel[] newArray(int size) {
            return new TireModel[size];
        }
    };
}
