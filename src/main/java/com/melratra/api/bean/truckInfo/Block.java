/*
 * Describes one selectable part for a truck block and passes it between Android components as a
 * Parcelable. Fields are written in the order blockId, blockName, blockType, speed, check and read
 * back in that same order.
 */
package com.melratra.api.bean.truckInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A part that can be set on a truck block (engine, gearbox, brake, drive type, axle): blockName
 * is the brand, blockType the model and speed the axle ratio; check marks the one chosen.
 */
public class Block implements Parcelable {
    private String blockId;
    private String blockName;
    private String blockType;
    /**
     * speed is a String, so the axle ratio is kept as text, not as a number.
     */
    private String speed;
    private boolean check;

    public Block() {
    }

    public String getBlockId() {
        return blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    /**
     * blockName is the only field besides check that can change after construction; blockId,
     * blockType and speed have no setters.
     */
    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getBlockType() {
        return blockType;
    }

    public String getSpeed() {
        return speed;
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
        dest.writeString(this.blockId);
        dest.writeString(this.blockName);
        dest.writeString(this.blockType);
        dest.writeString(this.speed);
        // check is one byte, 1 for true and 0 for false; the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    protected Block(Parcel in) {
        this.blockId = in.readString();
        this.blockName = in.readString();
        this.blockType = in.readString();
        this.speed = in.readString();
        this.check = in.readByte() != 0;
    }

    public static final Creator<Block> CREATOR = new Creator<Block>() {
        @Override
        public Block createFromParcel(Parcel source) {
            return new Block(source);
        }

        @Override
        public Block[] newArray(int size) {
            return new Block[size];
        }
    };
}
