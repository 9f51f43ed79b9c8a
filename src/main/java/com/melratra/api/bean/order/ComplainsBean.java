/*
 * Carries only the id of the user behind a complaint, and can travel in a Parcel as a single
 * string.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A complaint filed on an order; userId is the user who filed it.
 */
public class ComplainsBean implements Parcelable {
    private String userId;

    /**
     * Builds an empty bean; userId has no setter, so it is filled by other means.
     */
    public ComplainsBean() {
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the single field that the Parcel constructor reads back.
        dest.writeString(this.userId);
    }

    protected ComplainsBean(Parcel in) {
        // Reads the one string written by writeToParcel; a null userId survives the trip.
        this.userId = in.readString();
    }

    public static final Parcelable.Creator<ComplainsBean> CREATOR = new Parcelable.Creator<ComplainsBean>() {
        @Override
        public ComplainsBean createFromParcel(Parcel source) {
            return new ComplainsBean(source);
        }

        @Override
        public ComplainsBean[] newArray(int size) {
            return new ComplainsBean[size];
        }
    };
}
