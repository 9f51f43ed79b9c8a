/*
 * A bank entry of a selection list that can travel in a Parcel. Its id, name and check mark are
 * written and read in that order, so the pick survives being passed on.
 */
package com.melratra.api.bean.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bank a card can be added for; check marks the bank picked in the list.
 */
public class CardList implements Parcelable {
    private String id;
    private String name;
    private boolean check;

    /**
     * Builds an empty entry; id and name have no setters, so they are filled by other means.
     */
    public CardList() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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
        dest.writeString(this.name);
        // The selection is stored as one byte, 1 for checked and 0 for unchecked.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the writer's order; any non-zero byte counts as checked.
     */
    protected CardList(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.check = in.readByte() != 0;
    }

    /**
     * Used by Android to rebuild CardList objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CardList> CREATOR = new Parcelable.Creator<CardList>() {
        @Override
        public CardList createFromParcel(Parcel source) {
            return new CardList(source);
        }

        @Override
        public CardList[] newArray(int size) {
            return new CardList[size];
        }
    };
}
