/*
 * Holds three float statistics, average order time, average service time and order percent, and
 * carries them across Android Parcels as three floats in a fixed order.
 */
package com.melratra.api.bean.business.tire;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSum implements Parcelable{

    private float avgOrderTime;
    private float avgServiceTime;
    private float orderPercent;

    public float getAvgOrderTime() {
        return avgOrderTime;
    }

    public void setAvgOrderTime(float avgOrderTime) {
        this.avgOrderTime = avgOrderTime;
    }

    public float getAvgServiceTime() {
        return avgServiceTime;
    }

    public void setAvgServiceTime(float avgServiceTime) {
        this.avgServiceTime = avgServiceTime;
    }

    public float getOrderPercent() {
        return orderPercent;
    }

    public void setOrderPercent(float orderPercent) {
        this.orderPercent = orderPercent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as three consecutive floats; the Parcel constructor reads them back by position,
        // so the order here and there must match.
        dest.writeFloat(this.avgOrderTime);
        dest.writeFloat(this.avgServiceTime);
        dest.writeFloat(this.orderPercent);
    }

    public UserSum() {
    }

    /**
     * Reads the floats in the write order; a swapped line would silently put one statistic in
     * another field, since all three share a type.
     */
    protected UserSum(Parcel in) {
        this.avgOrderTime = in.readFloat();
        this.avgServiceTime = in.readFloat();
        this.orderPercent = in.readFloat();
    }

    public static final Creator<UserSum> CREATOR = new Creator<UserSum>() {
        @Override
        public UserSum createFromParcel(Parcel source) {
            return new UserSum(source);
        }

        @Override
        public UserSum[] newArray(int size) {
            return new UserSum[size];
        }
    };
}
