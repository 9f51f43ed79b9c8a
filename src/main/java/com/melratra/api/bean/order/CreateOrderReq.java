/*
 * Holds the fields of an order-creation request (user, truck, location, goods list and several
 * flags) as a mutable bean, and lets it be passed between Android components as a Parcelable. A
 * Parcel carries no field names, so writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same sequence. CREATOR is the entry point the platform calls to rebuild an
 * instance. Each element of the goods list is parcelled by GoodsBean's own parcel code.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CreateOrderReq implements Parcelable {

    private String userId;
    private int orderType;
    private List<GoodsBean> goods;
    private int areaId;
    private String truckId;


    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    private String plateNumber;//车牌号
    private String repairId;


    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Integer getExtra() {
        return extra;
    }

    public void setExtra(Integer extra) {
        this.extra = extra;
    }

    /**
     * Boxed so it can be absent; a null here survives a parcel round trip because it is written
     * with writeValue rather than writeInt.
     */
    private Integer extra;
    private String to;
    // 是否来加注
    private boolean come;
    private double lat;
    private double lng;
    private String orderAddress;
    private double distance;
    private int status;
    private boolean invited;

    public boolean isCome() {
        return come;
    }

    public void setCome(boolean come) {
        this.come = come;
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

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public CreateOrderReq() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the wire format: each write must have a read at the same
        // position in the Parcel constructor, and a new field must be inserted at the same spot in
        // both.
        dest.writeValue(this.extra);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.come ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.orderAddress);
        dest.writeByte(invited ? (byte) 1 : (byte) 0);
        dest.writeString(this.plateNumber);
        dest.writeDouble(this.distance);
        dest.writeString(this.to);
        dest.writeInt(this.orderType);
        dest.writeString(this.repairId);
        dest.writeInt(this.status);
        dest.writeString(this.truckId);
        dest.writeString(this.userId);
        // Writes the element count, then each GoodsBean through its own writeToParcel; a null list
        // is written as a count of -1.
        dest.writeTypedList(this.goods);
        dest.writeInt(this.areaId);
    }

    protected CreateOrderReq(Parcel in) {
        // readValue returns the boxed Integer or null, matching the writeValue call for extra.
        this.extra = (Integer) in.readValue(Integer.class.getClassLoader());
        this.come = in.readByte() != 0;
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.orderAddress = in.readString();
        this.invited = in.readByte() != 0;
        this.plateNumber = in.readString();
        this.distance = in.readDouble();
        this.to = in.readString();
        this.orderType = in.readInt();
        this.repairId = in.readString();
        this.status = in.readInt();
        this.truckId = in.readString();
        this.userId = in.readString();
        // Rebuilds the list through GoodsBean.CREATOR; a -1 count written for a null list yields
        // null here, not an empty list.
        this.goods = in.createTypedArrayList(GoodsBean.CREATOR);
        this.areaId = in.readInt();
    }

    /**
     * Used by the platform to rebuild requests from a Parcel and to allocate arrays of them.
     */
    public static final Creator<CreateOrderReq> CREATOR = new Creator<CreateOrderReq>() {
        @Override
        public CreateOrderReq createFromParcel(Parcel source) {
            return new CreateOrderReq(source);
        }

        @Override
        public CreateOrderReq[] newArray(int size) {
            return new CreateOrderReq[size];
        }
    };
}
