/*
 * One order-history step that can travel in a Parcel: plain values, a serialized BigDecimal
 * amount, a nested HelpPay and a typed list of GoodsBean. writeToParcel and the Parcel constructor
 * handle the twelve fields in one order, which must stay identical on both sides. None of the
 * fields has a setter, so contents come from other means than this class.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.melratra.api.bean.pay.HelpPay;

import java.math.BigDecimal;
import java.util.List;

/**
 * One step in an order's history: the status it reached, when (crateTime, as the server spells
 * it) and the money and goods at that step. otherPay is the pay-on-behalf request of a status 6
 * step.
 */
public class LogsBean implements Parcelable {
    private String id;
    private int status;
    private String crateTime;
    private String userId;
    private int orderType;
    /**
     * Kept as a BigDecimal, unlike extra and accessoriesFee, which are doubles. It is parcelled
     * through Java serialization, which also carries null.
     */
    private BigDecimal amount;
    private double extra;
    private double accessoriesFee;
    private String couponId;
    /**
     * The id and the full object are parcelled separately; either can be null without affecting
     * the other.
     */
    private String otherPayId;
    private HelpPay otherPay;
    private List<GoodsBean> goods;

    public LogsBean() {
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getCrateTime() {
        return crateTime;
    }

    public String getUserId() {
        return userId;
    }

    public int getOrderType() {
        return orderType;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public double getExtra() {
        return extra;
    }

    public double getAccessoriesFee() {
        return accessoriesFee;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getOtherPayId() {
        return otherPayId;
    }

    public HelpPay getOtherPay() {
        return otherPay;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.status);
        dest.writeString(this.crateTime);
        dest.writeString(this.userId);
        dest.writeInt(this.orderType);
        dest.writeSerializable(this.amount);
        dest.writeDouble(this.extra);
        dest.writeDouble(this.accessoriesFee);
        dest.writeString(this.couponId);
        dest.writeString(this.otherPayId);
        // Stores HelpPay's class name before its fields, or a null marker when there is no such
        // request.
        dest.writeParcelable(this.otherPay, flags);
        // writeTypedList writes the size first, or -1 for a null list, then each GoodsBean without
        // its class name. The reader therefore has to name GoodsBean.CREATOR.
        dest.writeTypedList(this.goods);
    }

    protected LogsBean(Parcel in) {
        this.id = in.readString();
        this.status = in.readInt();
        this.crateTime = in.readString();
        this.userId = in.readString();
        this.orderType = in.readInt();
        this.amount = (BigDecimal) in.readSerializable();
        this.extra = in.readDouble();
        this.accessoriesFee = in.readDouble();
        this.couponId = in.readString();
        this.otherPayId = in.readString();
        // HelpPay's class loader lets readParcelable find the class named in the parcel.
        this.otherPay = in.readParcelable(HelpPay.class.getClassLoader());
        // createTypedArrayList returns null when it reads -1, so a null goods list stays null
        // rather than becoming empty.
        this.goods = in.createTypedArrayList(GoodsBean.CREATOR);
    }

    /**
     * Used by Android to rebuild LogsBean objects and arrays from a Parcel, including inside
     * OrderDataBean's logs list.
     */
    public static final Parcelable.Creator<LogsBean> CREATOR = new Parcelable.Creator<LogsBean>() {
        @Override
        public LogsBean createFromParcel(Parcel source) {
            return new LogsBean(source);
        }

        @Override
        public LogsBean[] newArray(int size) {
            return new LogsBean[size];
        }
    };
}
