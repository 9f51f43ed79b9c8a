/*
 * Pairs a count of coupons about to expire with a list of coupon records and carries both across
 * Android Parcels, the int first and the list second.
 */
package com.melratra.api.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 优惠券即将过期数量和列表
 */

public class CouponListData implements Parcelable {

    //优惠券即将过期数量
    private int aboutToExpire;
    //优惠券列表
    private List<CouponListBean> couponRecords;

    public int getAboutToExpire() {
        return aboutToExpire;
    }

    public void setAboutToExpire(int aboutToExpire) {
        this.aboutToExpire = aboutToExpire;
    }

    public List<CouponListBean> getCouponRecords() {
        return couponRecords;
    }

    public void setCouponRecords(List<CouponListBean> couponRecords) {
        this.couponRecords = couponRecords;
    }

    public CouponListData() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.aboutToExpire);
        // The list goes as a typed list, so each CouponListBean is flattened with its own
        // writeToParcel and no class name is stored.
        dest.writeTypedList(this.couponRecords);
    }


    /**
     * Reads back in write order; the list is rebuilt with CouponListBean.CREATOR, which must match
     * how the elements were written.
     */
    protected CouponListData(Parcel in) {
        this.aboutToExpire = in.readInt();
        this.couponRecords = in.createTypedArrayList(CouponListBean.CREATOR);
    }

    public static final Parcelable.Creator<CouponListData> CREATOR = new Parcelable.Creator<CouponListData>() {
        @Override
        public CouponListData createFromParcel(Parcel source) {
            return new CouponListData(source);
        }

        @Override
        public CouponListData[] newArray(int size) {
            return new CouponListData[size];
        }
    };
}
