package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the parcelable goods items; subclasses write their own fields after these and supply
 * the CREATOR.
 */
public abstract class GoodsBaseInfo implements Parcelable {
    /**
     * A double, so fractional counts such as 1.5 can be held.
     */
    private double count;

    public GoodsBaseInfo() {
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // count goes first, so a subclass must call super.writeToParcel before writing its own
        // fields and call super(in) first in its Parcel constructor.
        dest.writeDouble(this.count);
    }

    protected GoodsBaseInfo(Parcel in) {
        this.count = in.readDouble();
    }
}
