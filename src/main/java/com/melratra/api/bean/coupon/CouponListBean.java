/*
 * A user's coupon record that can travel in a Parcel, carrying its Coupon nested inside along with
 * type, status, expiry text and a list-selection flag. The nested coupon is written by its own
 * writeToParcel through writeParcelable. Both directions keep the same six-field order.
 */
package com.melratra.api.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon record of the user, with the coupon it holds.
 */

public class CouponListBean implements Parcelable {
    private String id;

    /**
     * May be null; it is parcelled with a null marker and comes back as null.
     */
    private Coupon coupon;

    // One of the coupon types in CouponStatus.
    private int couponType;

    // One of CouponStatus.STATUS_*.
    private int couponStatus;

    // Millisecond timestamp as text.
    private String overTime;

    // Selection state in a coupon list.
    private boolean check;

    public CouponListBean() {
    }

    public String getId() {
        return id;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public String getOverTime() {
        return overTime;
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
        dest.writeString(this.id);
        // writeParcelable stores the coupon's class name before its fields, and a null coupon as a
        // null marker that readParcelable turns back into null.
        dest.writeParcelable(this.coupon, flags);
        dest.writeInt(this.couponType);
        dest.writeInt(this.couponStatus);
        dest.writeString(this.overTime);
        // Parcelling check keeps a list selection when the record is passed on.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    protected CouponListBean(Parcel in) {
        this.id = in.readString();
        // Coupon's class loader lets readParcelable find the class named in the parcel.
        this.coupon = in.readParcelable(Coupon.class.getClassLoader());
        this.couponType = in.readInt();
        this.couponStatus = in.readInt();
        this.overTime = in.readString();
        this.check = in.readByte() != 0;
    }

    /**
     * Used by Android to rebuild CouponListBean objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CouponListBean> CREATOR = new Parcelable.Creator<CouponListBean>() {
        @Override
        public CouponListBean createFromParcel(Parcel source) {
            return new CouponListBean(source);
        }

        @Override
        public CouponListBean[] newArray(int size) {
            return new CouponListBean[size];
        }
    };
}
