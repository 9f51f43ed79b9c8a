/*
 * Carries the parameters of a pay-order request and flattens them into an Android Parcel.
 * writeToParcel and the protected Parcel constructor walk the same fixed sequence of twelve
 * values. payType is the only int; the others, including the period and the repayment total, are
 * strings. Accessors only store and return their field, with no parsing or validation.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

public class PayOrderReq implements Parcelable {
    private String clientIp;
    private String id;
    private String couponId;
    private String invoiceLogId;
    /**
     * payType is written with writeInt between invoiceLogId and subject; reading it as a string
     * would shift every field after it.
     */
    private int payType;
    private String subject;
    private String deviceId;

    /**
     * 车易花VIP抵扣券
     */
    private String phCouponId;
    /**
     * 优惠券类型
     */
    private String phCouponType;
    /**
     * 优惠券面值
     */
    private String phCouponVal;

    /**
     * 期数
     */
    private String period;

    /**
     * 还款总额
     */
    private String repayAmtTotal;

    /**
     * The total is kept as a String, so this class does no rounding or number formatting and any
     * parsing is left to the caller.
     */
    public String getRepayAmtTotal() {
        return repayAmtTotal;
    }

    public void setRepayAmtTotal(String repayAmtTotal) {
        this.repayAmtTotal = repayAmtTotal;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPhCouponId() {
        return phCouponId;
    }

    public void setPhCouponId(String phCouponId) {
        this.phCouponId = phCouponId;
    }

    public String getPhCouponVal() {
        return phCouponVal;
    }

    public void setPhCouponVal(String phCouponVal) {
        this.phCouponVal = phCouponVal;
    }

    public String getPhCouponType() {
        return phCouponType;
    }

    public void setPhCouponType(String phCouponType) {
        this.phCouponType = phCouponType;
    }

    public String getInvoiceLogId() {
        return invoiceLogId;
    }

    public void setInvoiceLogId(String invoiceLogId) {
        this.invoiceLogId = invoiceLogId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * A default instance has all strings null and payType 0.
     */
    public PayOrderReq() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout. phCouponVal is written before phCouponType, the
        // reverse of their declaration order, and the constructor reads them in this same order.
        dest.writeString(this.clientIp);
        dest.writeString(this.id);
        dest.writeString(this.couponId);
        dest.writeString(this.invoiceLogId);
        dest.writeInt(this.payType);
        dest.writeString(this.subject);
        dest.writeString(this.deviceId);
        dest.writeString(this.phCouponId);
        dest.writeString(this.phCouponVal);
        dest.writeString(this.phCouponType);
        dest.writeString(this.period);
        dest.writeString(this.repayAmtTotal);
    }

    /**
     * Must mirror writeToParcel value for value. Reading phCouponType before phCouponVal would
     * silently swap the two, since both are strings and no error is raised.
     */
    protected PayOrderReq(Parcel in) {
        this.clientIp = in.readString();
        this.id = in.readString();
        this.couponId = in.readString();
        this.invoiceLogId = in.readString();
        this.payType = in.readInt();
        this.subject = in.readString();
        this.deviceId = in.readString();
        this.phCouponId = in.readString();
        this.phCouponVal = in.readString();
        this.phCouponType = in.readString();
        this.period = in.readString();
        this.repayAmtTotal = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to recreate a PayOrderReq from a parcel
     * and to allocate typed arrays of it.
     */
    public static final Parcelable.Creator<PayOrderReq> CREATOR = new Parcelable.Creator<PayOrderReq>() {
        @Override
        public PayOrderReq createFromParcel(Parcel source) {
            return new PayOrderReq(source);
        }

        @Override
        public PayOrderReq[] newArray(int size) {
            return new PayOrderReq[size];
        }
    };
}
