/*
 * Holds one accident repair order's details as a mutable bean with a getter and setter per field,
 * and lets Android pass it between components as a Parcelable. writeToParcel flattens the sixteen
 * fields in a fixed sequence, and the Parcel constructor reads them back in that same sequence.
 * That shared sequence is the only link between the two. CREATOR calls that constructor when the
 * platform rebuilds an instance, and AccidentOrderDetailRsp nests this class inside its own parcel
 * the same way.
 */
package com.melratra.api.bean.business.accident;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are declared scattered between the accessors, so declaration order says nothing about the
 * parcel layout; only writeToParcel and the Parcel constructor define it.
 */
public class AccidentOrderDetail implements Parcelable{
    private String backContent;
    private int backScore;
    private String backTags;

    public String getBackTags() {
        return backTags;
    }

    public void setBackTags(String backTags) {
        this.backTags = backTags;
    }

    public String getBackContent() {
        return backContent;
    }

    public void setBackContent(String backContent) {
        this.backContent = backContent;
    }

    public int getBackScore() {
        return backScore;
    }

    public void setBackScore(int backScore) {
        this.backScore = backScore;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    private String headerImg;

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    private String repairId;

    /**
     * The order coordinates are kept as doubles and parceled back to back, latitude first, right
     * after status.
     */
    private double orderLat;
    private double orderLng;

    public double getOrderLat() {
        return orderLat;
    }

    public void setOrderLat(double orderLat) {
        this.orderLat = orderLat;
    }

    public double getOrderLng() {
        return orderLng;
    }

    public void setOrderLng(double orderLng) {
        this.orderLng = orderLng;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }

    private String orgAddress;

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    private String insurance;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String createTime;
    private String imgs;
    private String orderCode;
    private String orderId;
    private String orgName;
    private String repairPhone;
    private int status;

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getRepairPhone() {
        return repairPhone;
    }

    public void setRepairPhone(String repairPhone) {
        this.repairPhone = repairPhone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Leaves every String null and every number zero until the setters run; the Parcel constructor
     * is the other way an instance gets filled.
     */
    public AccidentOrderDetail() {
    }

    @Override
    public int describeContents() {
        // Zero tells the platform the parcel carries no file descriptors, which matches
        // writeToParcel writing only strings, ints and doubles.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is backContent, backScore, backTags, createTime, imgs, orderCode,
        // orderId, orgName, repairPhone, insurance, status, orderLat, orderLng, orgAddress,
        // headerImg, repairId. A new field must be appended here and in the Parcel constructor at
        // the same position, or every later read picks up the wrong value.
        dest.writeString(this.backContent);
        dest.writeInt(this.backScore);
        dest.writeString(this.backTags);
        dest.writeString(this.createTime);
        dest.writeString(this.imgs);
        dest.writeString(this.orderCode);
        dest.writeString(this.orderId);
        dest.writeString(this.orgName);
        dest.writeString(this.repairPhone);
        dest.writeString(this.insurance);
        dest.writeInt(this.status);
        dest.writeDouble(this.orderLat);
        dest.writeDouble(this.orderLng);
        dest.writeString(this.orgAddress);
        dest.writeString(this.headerImg);
        dest.writeString(this.repairId);
    }

    protected AccidentOrderDetail(Parcel in) {
        // Parcel carries no field names, so a read out of step, for example a readInt where a
        // string was written, misreads that value and every one after it.
        this.backContent = in.readString();
        this.backScore = in.readInt();
        this.backTags = in.readString();
        this.createTime = in.readString();
        this.imgs = in.readString();
        this.orderCode = in.readString();
        this.orderId = in.readString();
        this.orgName = in.readString();
        this.repairPhone = in.readString();
        this.insurance = in.readString();
        this.status = in.readInt();
        this.orderLat = in.readDouble();
        this.orderLng = in.readDouble();
        this.orgAddress = in.readString();
        this.headerImg = in.readString();
        this.repairId = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel delegates
     * to the protected Parcel constructor, and newArray only allocates an array of nulls of the
     * given size.
     */
    public static final Creator<AccidentOrderDetail> CREATOR = new Creator<AccidentOrderDetail>() {
        @Override
        public AccidentOrderDetail createFromParcel(Parcel source) {
            return new AccidentOrderDetail(source);
        }

        @Override
        public AccidentOrderDetail[] newArray(int size) {
            return new AccidentOrderDetail[size];
        }
    };
}
