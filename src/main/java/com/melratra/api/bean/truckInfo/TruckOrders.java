/*
 * Holds one integer per service group (body, brake, bridge, electrical, engine and transmission)
 * and parcels them as six ints. writeToParcel and the Parcel constructor use the same sequence,
 * body first and transmission last, so the two must change together. There is no field for the
 * maintenance or drive-type groups that BlockType defines.
 */
package com.melratra.api.bean.truckInfo;

import android.os.Parcel;
import android.os.Parcelable;

public class TruckOrders implements Parcelable {

    /**
     * bodyOrder : 1//车身车厢
     * brakeOrder : 1//转向制动
     * bridgeOrder : 1//车桥悬挂
     * elecOrder : 1//电气电子
     * engineOrder : 1//发动机
     * transOrder : 1//离合变速
     */

    private int bodyOrder;

    private int brakeOrder;

    private int bridgeOrder;

    private int elecOrder;

    private int engineOrder;

    private int transOrder;

    public int getBodyOrder() {
        return bodyOrder;
    }

    public void setBodyOrder(int bodyOrder) {
        this.bodyOrder = bodyOrder;
    }

    public int getBrakeOrder() {
        return brakeOrder;
    }

    public void setBrakeOrder(int brakeOrder) {
        this.brakeOrder = brakeOrder;
    }

    public int getBridgeOrder() {
        return bridgeOrder;
    }

    public void setBridgeOrder(int bridgeOrder) {
        this.bridgeOrder = bridgeOrder;
    }

    public int getElecOrder() {
        return elecOrder;
    }

    public void setElecOrder(int elecOrder) {
        this.elecOrder = elecOrder;
    }

    public int getEngineOrder() {
        return engineOrder;
    }

    public void setEngineOrder(int engineOrder) {
        this.engineOrder = engineOrder;
    }

    public int getTransOrder() {
        return transOrder;
    }

    public void setTransOrder(int transOrder) {
        this.transOrder = transOrder;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are among the parceled values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is a bare int, so a read order that differs from this one would not fail. It
        // would silently swap one group's value into another's field.
        dest.writeInt(this.bodyOrder);
        dest.writeInt(this.brakeOrder);
        dest.writeInt(this.bridgeOrder);
        dest.writeInt(this.elecOrder);
        dest.writeInt(this.engineOrder);
        dest.writeInt(this.transOrder);
    }

    /**
     * Every counter starts at 0 until its setter is called or the Parcel constructor fills it.
     */
    public TruckOrders() {
    }

    protected TruckOrders(Parcel in) {
        // Reads back in writeToParcel's order, body through transmission, one int per field.
        this.bodyOrder = in.readInt();
        this.brakeOrder = in.readInt();
        this.bridgeOrder = in.readInt();
        this.elecOrder = in.readInt();
        this.engineOrder = in.readInt();
        this.transOrder = in.readInt();
    }

    /**
     * The platform uses this static CREATOR to rebuild TruckOrders objects from a Parcel, and
     * newArray gives arrays of null elements.
     */
    public static final Parcelable.Creator<TruckOrders> CREATOR = new Parcelable.Creator<TruckOrders>() {
        @Override
        public TruckOrders createFromParcel(Parcel source) {
            return new TruckOrders(source);
        }

        @Override
        public TruckOrders[] newArray(int size) {
            return new TruckOrders[size];
        }
    };
}
