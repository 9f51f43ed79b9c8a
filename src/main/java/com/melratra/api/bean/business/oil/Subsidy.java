/*
 * Holds one subsidy campaign and lets it travel between components as a Parcelable, writing seven
 * fields in a fixed order that the Parcel constructor reads back.
 */
package com.melratra.api.bean.business.oil;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A subsidy campaign of a seller. endTime is in epoch milliseconds; canUseCoupon tells whether
 * a coupon may be added on top.
 */
public class Subsidy implements Parcelable {
    private String title;
    private String tag;
    private String ruleSummary;
    private String activityImage;
    /**
     * subsidyAmount is a float, so an amount such as 0.1 is held only approximately; format it for
     * display rather than comparing it exactly.
     */
    private float subsidyAmount;
    private long endTime;
    private boolean canUseCoupon;

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getRuleSummary() {
        return ruleSummary;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public float getSubsidyAmount() {
        return subsidyAmount;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isCanUseCoupon() {
        return canUseCoupon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.tag);
        dest.writeString(this.ruleSummary);
        dest.writeString(this.activityImage);
        dest.writeFloat(this.subsidyAmount);
        // endTime is written as a full long, since writing it as an int would cut off epoch
        // milliseconds.
        dest.writeLong(this.endTime);
        // canUseCoupon goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true, so the pair round-trips the flag.
        dest.writeByte(this.canUseCoupon ? (byte) 1 : (byte) 0);
    }

    protected Subsidy(Parcel in) {
        this.title = in.readString();
        this.tag = in.readString();
        this.ruleSummary = in.readString();
        this.activityImage = in.readString();
        this.subsidyAmount = in.readFloat();
        this.endTime = in.readLong();
        this.canUseCoupon = in.readByte() != 0;
    }

    public static final Creator<Subsidy> CREATOR = new Creator<Subsidy>() {
        @Override
        public Subsidy createFromParcel(Parcel source) {
            return new Subsidy(source);
        }

        @Override
        public Subsidy[] newArray(int size) {
            return new Subsidy[size];
        }
    };
}
