/*
 * Holds one order's detail and passes it between Android components as a Parcelable. A Parcel
 * carries no field names, so writeToParcel and the Parcel constructor must handle the fields in
 * the same order with matching types. CREATOR is the entry point Android uses to rebuild the
 * object. Repair, HelpPay and GoodsBean are nested parcelables, so each of those types must keep
 * its own write and read order in step too.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.melratra.api.bean.pay.HelpPay;

import java.math.BigDecimal;
import java.util.List;

/**
 * An order as the rescue and payment screens read it: its current status, where it was placed,
 * the worker who took it and the money due. otherPay is null when nobody was asked to pay.
 */
public class OrderDetailRsp implements Parcelable {
    private String id;
    private String orderCode;
    private int status;
    private int orderType;
    private String plateNumber;
    private double lat;
    private double lng;
    private String orderAddress;
    private String orderImage;
    /**
     * Money amounts use BigDecimal to keep exact decimal values, and they cross the Parcel as
     * Serializable objects.
     */
    private BigDecimal amount;
    private BigDecimal extra;
    private BigDecimal accessoriesFee;
    private Repair repair;
    private HelpPay otherPay;
    private List<GoodsBean> goods;

    public OrderDetailRsp() {
    }

    public String getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getStatus() {
        return status;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public String getOrderImage() {
        return orderImage;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getExtra() {
        return extra;
    }

    public BigDecimal getAccessoriesFee() {
        return accessoriesFee;
    }

    public Repair getRepair() {
        return repair;
    }

    public HelpPay getOtherPay() {
        return otherPay;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * This is the only setter, and it stores the list reference as given, so a caller can swap or
     * null the goods after the object is built.
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.orderCode);
        dest.writeInt(this.status);
        dest.writeInt(this.orderType);
        dest.writeString(this.plateNumber);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.orderAddress);
        dest.writeString(this.orderImage);
        dest.writeSerializable(this.amount);
        dest.writeSerializable(this.extra);
        dest.writeSerializable(this.accessoriesFee);
        dest.writeParcelable(this.repair, flags);
        dest.writeParcelable(this.otherPay, flags);
        dest.writeTypedList(this.goods);
    }

    protected OrderDetailRsp(Parcel in) {
        this.id = in.readString();
        this.orderCode = in.readString();
        this.status = in.readInt();
        this.orderType = in.readInt();
        this.plateNumber = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.orderAddress = in.readString();
        this.orderImage = in.readString();
        this.amount = (BigDecimal) in.readSerializable();
        this.extra = (BigDecimal) in.readSerializable();
        this.accessoriesFee = (BigDecimal) in.readSerializable();
        this.repair = in.readParcelable(Repair.class.getClassLoader());
        this.otherPay = in.readParcelable(HelpPay.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so goods can be null
        // after a round trip.
        this.goods = in.createTypedArrayList(GoodsBean.CREATOR);
    }

    public static final Parcelable.Creator<OrderDetailRsp> CREATOR = new Parcelable.Creator<OrderDetailRsp>() {
        @Override
        public OrderDetailRsp createFromParcel(Parcel source) {
            return new OrderDetailRsp(source);
        }

        @Override
        public OrderDetailRsp[] newArray(int size) {
            return new OrderDetailRsp[size];
        }
    };
}
