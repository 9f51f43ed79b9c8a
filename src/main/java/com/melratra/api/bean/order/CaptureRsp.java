/*
 * Holds the result of a capture step, an order id, plate number, receipt and subsidy amounts, org
 * and user details, a coupon flag and a user type, and carries it across Android Parcels.
 */
package com.melratra.api.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Description: Capture result
 */
public class CaptureRsp implements Parcelable {

    private String orderId; //成功时才有
    private String plateNumber; //成功时才有
    private BigDecimal receiptMoney; //成功时才有
    private String orgId;
    private String userId;
    private BigDecimal subsidyAmount; //成功时才有
    private String userName;  //成功时才有
    /**
     * Starts true, so an instance built with the no-argument constructor allows coupons until
     * setCanUseCoupon says otherwise; the Parcel constructor overwrites it with the written byte.
     */
    private boolean canUseCoupon = true;
    /**
     * Defaults to 0 when never set; it is written right after receiptMoney, not at its declaration
     * position.
     */
    private int userType;

    public CaptureRsp() {
    }

    public BigDecimal getReceiptMoney() {
        return receiptMoney;
    }

    public void setReceiptMoney(BigDecimal receiptMoney) {
        this.receiptMoney = receiptMoney;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public BigDecimal getSubsidyAmount() {
        return subsidyAmount;
    }

    public void setSubsidyAmount(BigDecimal subsidyAmount) {
        this.subsidyAmount = subsidyAmount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isCanUseCoupon() {
        return canUseCoupon;
    }

    public void setCanUseCoupon(boolean canUseCoupon) {
        this.canUseCoupon = canUseCoupon;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is orderId, plateNumber, receiptMoney, userType, orgId, userId,
        // subsidyAmount, userName, canUseCoupon, which differs from the field declaration order;
        // the Parcel constructor follows this sequence, not the declarations.
        dest.writeString(this.orderId);
        dest.writeString(this.plateNumber);
        dest.writeSerializable(this.receiptMoney);
        dest.writeInt(this.userType);
        dest.writeString(this.orgId);
        dest.writeString(this.userId);
        dest.writeSerializable(this.subsidyAmount);
        dest.writeString(this.userName);
        // The flag goes as one byte, 1 for true and 0 for false.
        dest.writeByte(this.canUseCoupon ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read exactly as writeToParcel writes; moving the userType readInt to its declaration
     * position would misalign every read after it.
     */
    protected CaptureRsp(Parcel in) {
        this.orderId = in.readString();
        this.plateNumber = in.readString();
        this.receiptMoney = (BigDecimal) in.readSerializable();
        this.userType = in.readInt();
        this.orgId = in.readString();
        this.userId = in.readString();
        this.subsidyAmount = (BigDecimal) in.readSerializable();
        this.userName = in.readString();
        // Any nonzero byte counts as true.
        this.canUseCoupon = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CaptureRsp> CREATOR = new Parcelable.Creator<CaptureRsp>() {
        @Override
        public CaptureRsp createFromParcel(Parcel source) {
            return new CaptureRsp(source);
        }

        @Override
        public CaptureRsp[] newArray(int size) {
            return new CaptureRsp[size];
        }
    };
}
