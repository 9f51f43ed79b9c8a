/*
 * Models a titled, expandable group that carries a product type code and a list of Trouble items,
 * and it is parcelable so it can pass between Android components. writeToParcel and the Parcel
 * constructor must use the same field order. The list is written as a typed list and rebuilt
 * through Trouble.CREATOR.
 */
package com.melratra.api.bean.business.repair;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SelectBlock implements Parcelable {
    private String title;
    private int goodsOrderType;//产品类型
    /**
     * Parceled as a byte, so the expanded state survives a round trip.
     */
    private boolean expand;//是否展开
    private List<Trouble> troubles;

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getGoodsOrderType() {
        return goodsOrderType;
    }

    public void setGoodsOrderType(int goodsOrderType) {
        this.goodsOrderType = goodsOrderType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Trouble> getTroubles() {
        return troubles;
    }

    public void setTroubles(List<Trouble> troubles) {
        this.troubles = troubles;
    }


    public SelectBlock() {

    }

    /**
     * Sets only the title: troubles stays null and expand stays false until set.
     */
    public SelectBlock(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.goodsOrderType);
        dest.writeByte(this.expand ? (byte) 1 : (byte) 0);
        // writeTypedList writes a -1 length for a null list and createTypedArrayList returns null
        // for it, so a null list stays null rather than becoming empty.
        dest.writeTypedList(this.troubles);
    }

    protected SelectBlock(Parcel in) {
        this.title = in.readString();
        this.goodsOrderType = in.readInt();
        this.expand = in.readByte() != 0;
        // Must come last, matching the write order; each element is rebuilt by Trouble.CREATOR.
        this.troubles = in.createTypedArrayList(Trouble.CREATOR);
    }

    public static final Parcelable.Creator<SelectBlock> CREATOR = new Parcelable.Creator<SelectBlock>() {
        @Override
        public SelectBlock createFromParcel(Parcel source) {
            return new SelectBlock(source);
        }

        @Override
        public SelectBlock[] newArray(int size) {
            return new SelectBlock[size];
        }
    };
}
