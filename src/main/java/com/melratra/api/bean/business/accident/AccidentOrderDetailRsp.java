/*
 * Wraps an AccidentOrderDetail together with an int expireTime and a long serverTime, and parcels
 * all three with the nested detail first so it can be read back before the two numbers.
 */
package com.melratra.api.bean.business.accident;

import android.os.Parcel;
import android.os.Parcelable;

public class AccidentOrderDetailRsp implements Parcelable{
    private AccidentOrderDetail detail;
    private int expireTime;

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    private long serverTime;

    public AccidentOrderDetail getDetail() {
        return detail;
    }

    public void setDetail(AccidentOrderDetail detail) {
        this.detail = detail;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public AccidentOrderDetailRsp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the detail's class name before its fields, and a null detail is
        // written as a null marker that reads back as null.
        dest.writeParcelable(this.detail, flags);
        dest.writeInt(this.expireTime);
        dest.writeLong(this.serverTime);
    }

    protected AccidentOrderDetailRsp(Parcel in) {
        // The detail class's own loader is passed so the nested class can be resolved on read; the
        // two numbers then follow in the order they were written, int before long.
        this.detail = in.readParcelable(AccidentOrderDetail.class.getClassLoader());
        this.expireTime = in.readInt();
        this.serverTime = in.readLong();
    }

    public static final Creator<AccidentOrderDetailRsp> CREATOR = new Creator<AccidentOrderDetailRsp>() {
        @Override
        public AccidentOrderDetailRsp createFromParcel(Parcel source) {
            return new AccidentOrderDetailRsp(source);
        }

        @Override
        public AccidentOrderDetailRsp[] newArray(int size) {
            return new AccidentOrderDetailRsp[size];
        }
    };
}
