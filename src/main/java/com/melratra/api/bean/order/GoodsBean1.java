/*
 * Extends the shared GoodsBaseInfo fields with a list of GoodsBean2 children and makes the whole
 * object Parcelable. Parcelling is layered: the base class writes and reads its own fields first,
 * and this class then appends or consumes the child list. Both the writer and the reader must call
 * super before touching sub, or the child list lands at the wrong position in the Parcel.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsBean1 extends GoodsBaseInfo implements Parcelable {

    private List<GoodsBean2> sub;

    public List<GoodsBean2> getSub() {
        return sub;
    }

    public void setSub(List<GoodsBean2> sub) {
        this.sub = sub;
    }

    public GoodsBean1() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.sub);
    }

    protected GoodsBean1(Parcel in) {
        super(in);
        this.sub = in.createTypedArrayList(GoodsBean2.CREATOR);
    }

    public static final Parcelable.Creator<GoodsBean1> CREATOR = new Parcelable.Creator<GoodsBean1>() {
        @Override
        public GoodsBean1 createFromParcel(Parcel source) {
            return new GoodsBean1(source);
        }

        @Override
        public GoodsBean1[] newArray(int size) {
            return new GoodsBean1[size];
        }
    };
}
