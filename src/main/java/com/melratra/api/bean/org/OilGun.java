/*
 * Holds one pump number and its selection flag, and passes them between Android components as a
 * Parcelable. The pump number is written before the flag and read back in the same order.
 */
package com.melratra.api.bean.org;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fuel pump number of a station; check marks the one chosen.
 */
public class OilGun implements Parcelable {
    private String oilGun;
    private boolean check;

    public String getOilGun() {
        return oilGun;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oilGun);
        // check goes as one byte, 1 or 0, and any non-zero byte reads back as true, so a selection
        // made in a list survives the parcel.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    protected OilGun(Parcel in) {
        this.oilGun = in.readString();
        this.check = in.readByte() != 0;
    }

    public static final Creator<OilGun> CREATOR = new Creator<OilGun>() {
        @Override
        public OilGun createFromParcel(Parcel source) {
            return new OilGun(source);
        }

        @Override
        public OilGun[] newArray(int size) {
            return new OilGun[size];
        }
    };
}
