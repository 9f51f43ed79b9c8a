/*
 * Holds a package name and three boolean check flags, and can be passed through an Android Parcel.
 * All fields start as null or false, and the setters are the only way to change them.
 * writeToParcel writes the string first and then each flag as one byte. The Parcel constructor
 * reads them back in that same order, and CREATOR builds new objects through it.
 */
package com.melratra.api.bean.user.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class NativeFlag implements Parcelable {

    private String packageName;
    private boolean checkLogin;//是否验证登陆
    private boolean checkTruck;//是否验证信息完整
    private boolean checkAddress;//是否需要验证手机和车牌号

    public boolean isCheckLogin() {
        return checkLogin;
    }

    public void setCheckLogin(boolean checkLogin) {
        this.checkLogin = checkLogin;
    }

    public boolean isCheckTruck() {
        return checkTruck;
    }

    public void setCheckTruck(boolean checkTruck) {
        this.checkTruck = checkTruck;
    }

    public boolean isCheckAddress() {
        return checkAddress;
    }

    public void setCheckAddress(boolean checkAddress) {
        this.checkAddress = checkAddress;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public NativeFlag() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        // Each flag is written as a byte, 1 for true and 0 for false, so the reader must take
        // exactly three bytes after the string, in this order.
        dest.writeByte(this.checkLogin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checkTruck ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checkAddress ? (byte) 1 : (byte) 0);
    }

    protected NativeFlag(Parcel in) {
        this.packageName = in.readString();
        // Any byte other than 0 is read back as true, so a 1 written above becomes true again.
        this.checkLogin = in.readByte() != 0;
        this.checkTruck = in.readByte() != 0;
        this.checkAddress = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NativeFlag> CREATOR = new Parcelable.Creator<NativeFlag>() {
        @Override
        public NativeFlag createFromParcel(Parcel source) {
            return new NativeFlag(source);
        }

        @Override
        public NativeFlag[] newArray(int size) {
            return new NativeFlag[size];
        }
    };
}
