/*
 * Holds a repair worker's profile, organisation, position and order statistics, and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor walk the
 * same fifteen fields in the same order. The nested Org and Position objects are written with
 * writeParcelable and rebuilt with their own class loaders, so both must be Parcelable and keep
 * their own order. The check flag travels with the parcel, so a worker's chosen state survives
 * being passed on.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.melratra.api.bean.auth.Position;

/**
 * A repair worker as the order screens show him, with his organisation and last known position.
 * check only marks the worker chosen in a list.
 */
public class Repair implements Parcelable {
    private String id;
    private String realname;
    private String nickname;
    private String headerImg;
    private String phone;
    private String orgId;
    private String orgName;
    /**
     * The organisation is held as an object next to the orgId and orgName strings. The class keeps
     * them separately, and setOrgName changes only the string.
     */
    private Org org;
    private Position userWorkerPosition;
    /**
     * 1 takes orders, 0 is resting and 2 is busy diagnosing.
     */
    private int isOrdering;
    private float orderBackScore;
    private int orderBackTimes;
    private int inviteTimes;
    private double distance;
    private boolean check;

    /**
     * The no-argument constructor leaves every field at its default: strings and objects null,
     * numbers 0, check false.
     */
    public Repair() {
    }

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public String getPhone() {
        return phone;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Org getOrg() {
        return org;
    }

    public Position getUserWorkerPosition() {
        return userWorkerPosition;
    }

    public int getIsOrdering() {
        return isOrdering;
    }

    public float getOrderBackScore() {
        return orderBackScore;
    }

    public int getOrderBackTimes() {
        return orderBackTimes;
    }

    public int getInviteTimes() {
        return inviteTimes;
    }

    public double getDistance() {
        return distance;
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
        dest.writeString(this.realname);
        dest.writeString(this.nickname);
        dest.writeString(this.headerImg);
        dest.writeString(this.phone);
        dest.writeString(this.orgId);
        dest.writeString(this.orgName);
        dest.writeParcelable(this.org, flags);
        dest.writeParcelable(this.userWorkerPosition, flags);
        dest.writeInt(this.isOrdering);
        dest.writeFloat(this.orderBackScore);
        dest.writeInt(this.orderBackTimes);
        dest.writeInt(this.inviteTimes);
        dest.writeDouble(this.distance);
        // check is stored as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    protected Repair(Parcel in) {
        this.id = in.readString();
        this.realname = in.readString();
        this.nickname = in.readString();
        this.headerImg = in.readString();
        this.phone = in.readString();
        this.orgId = in.readString();
        this.orgName = in.readString();
        // Org's class loader lets the nested parcelable's class be found during unmarshalling; an
        // org written as null reads back as null.
        this.org = in.readParcelable(Org.class.getClassLoader());
        this.userWorkerPosition = in.readParcelable(Position.class.getClassLoader());
        this.isOrdering = in.readInt();
        this.orderBackScore = in.readFloat();
        this.orderBackTimes = in.readInt();
        this.inviteTimes = in.readInt();
        this.distance = in.readDouble();
        this.check = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Repair> CREATOR = new Parcelable.Creator<Repair>() {
        @Override
        public Repair createFromParcel(Parcel source) {
            return new Repair(source);
        }

        @Override
        public Repair[] newArray(int size) {
            return new Repair[size];
        }
    };
}
