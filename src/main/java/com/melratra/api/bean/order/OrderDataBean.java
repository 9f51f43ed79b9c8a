/*
 * An order with its goods, history and complaints, packed into a Parcel so it can be passed on
 * whole. The single nested objects (repair, driver, coupon record) go through writeParcelable
 * along with their class names. The three lists go through writeTypedList and come back through
 * each element type's CREATOR. The write and read sides follow the same twelve-field order, so any
 * new field must be added at matching positions in both.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.melratra.api.bean.coupon.CouponRecordBean;

import java.util.List;

/**
 * An order with its whole history: logs hold the steps in order, so the last log is the current
 * status. couponRecord is null when no coupon was used.
 */
public class OrderDataBean implements Parcelable {
    private String id;
    private String orderCode;
    private int orderType;
    private String createTime;
    private String finishTime;
    /**
     * A double received with the order; nothing here computes it.
     */
    private double distance;
    private Repair repair;
    private Driver driver;
    private CouponRecordBean couponRecord;
    private List<GoodsBean> goods;
    /**
     * The current status is logs.get(logs.size() - 1).getStatus(): with three steps it is the step
     * at index 2. A null or empty list has no current step, so indexing it throws.
     */
    private List<LogsBean> logs;
    private List<ComplainsBean> complains;

    public OrderDataBean() {
    }

    public String getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public double getDistance() {
        return distance;
    }

    public Repair getRepair() {
        return repair;
    }

    public Driver getDriver() {
        return driver;
    }

    public CouponRecordBean getCouponRecord() {
        return couponRecord;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<LogsBean> getLogs() {
        return logs;
    }

    public List<ComplainsBean> getComplains() {
        return complains;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.orderCode);
        dest.writeInt(this.orderType);
        dest.writeString(this.createTime);
        dest.writeString(this.finishTime);
        dest.writeDouble(this.distance);
        dest.writeParcelable(this.repair, flags);
        dest.writeParcelable(this.driver, flags);
        // A null couponRecord is written as a null marker and read back as null.
        dest.writeParcelable(this.couponRecord, flags);
        // Each list is written as a size, or -1 when null, followed by its elements without class
        // names.
        dest.writeTypedList(this.goods);
        dest.writeTypedList(this.logs);
        dest.writeTypedList(this.complains);
    }

    protected OrderDataBean(Parcel in) {
        this.id = in.readString();
        this.orderCode = in.readString();
        this.orderType = in.readInt();
        this.createTime = in.readString();
        this.finishTime = in.readString();
        this.distance = in.readDouble();
        // Each class loader lets readParcelable find the class named in the parcel for that field.
        this.repair = in.readParcelable(Repair.class.getClassLoader());
        this.driver = in.readParcelable(Driver.class.getClassLoader());
        this.couponRecord = in.readParcelable(CouponRecordBean.class.getClassLoader());
        // The CREATOR of each element type rebuilds its list; a list written as null is read back
        // as null, not empty.
        this.goods = in.createTypedArrayList(GoodsBean.CREATOR);
        this.logs = in.createTypedArrayList(LogsBean.CREATOR);
        // complains is read last because it was written last; reading it earlier would misread the
        // logs data.
        this.complains = in.createTypedArrayList(ComplainsBean.CREATOR);
    }

    /**
     * Used by Android to rebuild OrderDataBean objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<OrderDataBean> CREATOR = new Parcelable.Creator<OrderDataBean>() {
        @Override
        public OrderDataBean createFromParcel(Parcel source) {
            return new OrderDataBean(source);
        }

        @Override
        public OrderDataBean[] newArray(int size) {
            return new OrderDataBean[size];
        }
    };
}
