/*
 * Extends GoodsBaseInfo with its own quantity field and parcels it after the base fields, reading
 * it back at the same position.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsBean2 extends GoodsBaseInfo {


    private double count;   //项目数量

    /**
     * Overrides the base accessors so count is read from and stored in this class's own field,
     * which is also the value this class parcels.
     */
    @Override
    public double getCount() {
        return count;
    }

    @Override
    public void setCount(double count) {
        this.count = count;
    }

    public GoodsBean2() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.count);
    }

    protected GoodsBean2(Parcel in) {
        super(in);
        this.count = in.readDouble();
    }

    public static final Parcelable.Creator<GoodsBean2> CREATOR = new Parcelable.Creator<GoodsBean2>() {
        @Override
        public GoodsBean2 createFromParcel(Parcel source) {
            return new GoodsBean2(source);
        }

        @Override
        public GoodsBean2[] newArray(int size) {
            return new GoodsBean2[size];
        }
    };
}
