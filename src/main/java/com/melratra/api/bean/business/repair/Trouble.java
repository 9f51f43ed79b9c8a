/*
 * Describes a selectable fault for a truck block and carries it between components as a
 * Parcelable, with the selection included, so the chosen state survives the hand-over.
 */
package com.melratra.api.bean.business.repair;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fault that can be picked for a block of the truck; current marks it as chosen.
 */
public class Trouble implements Parcelable {
    private String itemId;
    private String trouble;
    private boolean current;
    private int blockType;

    public String getItemId() {
        return itemId;
    }

    public String getTrouble() {
        return trouble;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    /**
     * blockType has a setter but no getter here, yet it is still parcelled, so a value set before
     * passing is kept on the other side.
     */
    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemId);
        dest.writeString(this.trouble);
        // current is stored as a byte, 1 or 0, and read back as true for any nonzero byte; it sits
        // third in both the write order and the read order.
        dest.writeByte(this.current ? (byte) 1 : (byte) 0);
        dest.writeInt(this.blockType);
    }

    protected Trouble(Parcel in) {
        this.itemId = in.readString();
        this.trouble = in.readString();
        this.current = in.readByte() != 0;
        this.blockType = in.readInt();
    }

    public static final Creator<Trouble> CREATOR = new Creator<Trouble>() {
        @Override
        public Trouble createFromParcel(Parcel source) {
            return new Trouble(source);
        }

        @Override
        public Trouble[] newArray(int size) {
            return new Trouble[size];
        }
    };
}
