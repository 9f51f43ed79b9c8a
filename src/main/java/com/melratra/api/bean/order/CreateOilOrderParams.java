/*
 * Holds the twelve fields of an oil order request, area, the isCome flag, lat and lng, oil gun,
 * address, order type, repair id, status, truck and user ids and a list of OrderGoods, built
 * either all at once through the full constructor or empty and filled by setters; writeToParcel
 * and the Parcel constructor must keep the same twelve-field order to carry it across Android
 * Parcels.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description: Oil Gas Order request
 */
public class CreateOilOrderParams implements Parcelable {
    private int areaId;
    private boolean isCome;
    private double lat;
    private double lng;
    private String oilGun;
    private String orderAddress;
    private int orderType;
    private String repairId;
    private int status;
    private String truckId;
    private String userId;
    private List<OrderGoods> goods;

    /**
     * Assigns every field from its argument in declaration order; the goods list is stored as
     * passed in, so later changes to that list show up here.
     */
    public CreateOilOrderParams(int areaId, boolean isCome, double lat,
                                double lng, String oilGun, String orderAddress,
                                int orderType, String repairId, int status,
                                String truckId, String userId, List<OrderGoods> goods) {
        this.areaId = areaId;
        this.isCome = isCome;
        this.lat = lat;
        this.lng = lng;
        this.oilGun = oilGun;
        this.orderAddress = orderAddress;
        this.orderType = orderType;
        this.repairId = repairId;
        this.status = status;
        this.truckId = truckId;
        this.userId = userId;
        this.goods = goods;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public boolean isCome() {
        return isCome;
    }

    public void setCome(boolean come) {
        isCome = come;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getOilGun() {
        return oilGun;
    }

    public void setOilGun(String oilGun) {
        this.oilGun = oilGun;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<OrderGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderGoods> goods) {
        this.goods = goods;
    }

    /**
     * Leaves numbers at 0, isCome false and the String fields and goods null until setters run.
     */
    public CreateOilOrderParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.areaId);
        // isCome goes as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isCome ? (byte) 1 : (byte) 0);
        // lat is written before lng; both are read back by position, so swapping either pair of
        // lines would swap the coordinates.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.oilGun);
        dest.writeString(this.orderAddress);
        dest.writeInt(this.orderType);
        dest.writeString(this.repairId);
        dest.writeInt(this.status);
        dest.writeString(this.truckId);
        dest.writeString(this.userId);
        // goods goes last as a typed list of OrderGoods, each element flattened by its own
        // writeToParcel; a null list is read back as null.
        dest.writeTypedList(this.goods);
    }

    /**
     * Reads the twelve fields in the exact order writeToParcel writes them; the three int fields
     * areaId, orderType and status sit among strings, so a misplaced read would misalign
     * everything after it.
     */
    protected CreateOilOrderParams(Parcel in) {
        this.areaId = in.readInt();
        this.isCome = in.readByte() != 0;
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.oilGun = in.readString();
        this.orderAddress = in.readString();
        this.orderType = in.readInt();
        this.repairId = in.readString();
        this.status = in.readInt();
        this.truckId = in.readString();
        this.userId = in.readString();
        // Rebuilds goods using OrderGoods.CREATOR, which must read what OrderGoods.writeToParcel
        // wrote.
        this.goods = in.createTypedArrayList(OrderGoods.CREATOR);
    }

    /**
     * Lets Android rebuild instances and arrays of this type from a Parcel.
     */
    public static final Creator<CreateOilOrderParams> CREATOR = new Creator<CreateOilOrderParams>() {
        @Override
        public CreateOilOrderParams createFromParcel(Parcel source) {
            return new CreateOilOrderParams(source);
        }

        @Override
        public CreateOilOrderParams[] newArray(int size) {
            return new CreateOilOrderParams[size];
        }
    };
}
