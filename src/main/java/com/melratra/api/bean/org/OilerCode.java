/*
 * Describes one oiler code entry (an id, the code and a real name) plus a check flag held
 * alongside them. It is Parcelable so it can travel inside CodeAndGunResponse lists. Fields are
 * written and read in the order id, oilerCode, realname, check, and the reader must match the
 * writer exactly.
 */
package com.melratra.api.bean.org;

import android.os.Parcel;
import android.os.Parcelable;

public class OilerCode implements Parcelable {
    private String id;
    private String oilerCode;
    private String realname;

    /**
     * Not set by the three-argument constructor, so it starts false until setCheck is called.
     */
    private boolean check;

    public OilerCode(String id, String oilerCode, String realname) {
        this.id = id;
        this.oilerCode = oilerCode;
        this.realname = realname;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOilerCode() {
        return oilerCode;
    }

    public void setOilerCode(String oilerCode) {
        this.oilerCode = oilerCode;
    }

    public OilerCode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.oilerCode);
        dest.writeString(this.realname);
        // The flag goes out as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    protected OilerCode(Parcel in) {
        this.id = in.readString();
        this.oilerCode = in.readString();
        this.realname = in.readString();
        this.check = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OilerCode> CREATOR = new Parcelable.Creator<OilerCode>() {
        @Override
        public OilerCode createFromParcel(Parcel source) {
            return new OilerCode(source);
        }

        @Override
        public OilerCode[] newArray(int size) {
            return new OilerCode[size];
        }
    };
}
