/*
 * Holds the list of home page icons with its validity window, and passes it between Android
 * components as a Parcelable. The icon list is written first, then startTime and endTime, and the
 * Parcel constructor must read them in that same order.
 */
package com.melratra.api.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Home page icon layout, valid from startTime until endTime (epoch milliseconds).
 */
public class TypesettingResponse implements Parcelable {
    private List<TypesettingIcons> icons;
    /**
     * Both bounds are longs, because epoch milliseconds exceed the int range.
     */
    private long startTime;
    private long endTime;

    public List<TypesettingIcons> getIcons() {
        return icons;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.icons);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    protected TypesettingResponse(Parcel in) {
        // createTypedArrayList rebuilds each icon with TypesettingIcons.CREATOR, and returns null
        // when a null list was written.
        this.icons = in.createTypedArrayList(TypesettingIcons.CREATOR);
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    public static final Creator<TypesettingResponse> CREATOR = new Creator<TypesettingResponse>() {
        @Override
        public TypesettingResponse createFromParcel(Parcel source) {
            return new TypesettingResponse(source);
        }

        @Override
        public TypesettingResponse[] newArray(int size) {
            return new TypesettingResponse[size];
        }
    };
}
