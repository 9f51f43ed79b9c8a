/*
 * Holds one pay-on-behalf request with its order, state, amount and the two users involved, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the eight fields in one fixed order; changing one side without the other shifts every
 * later field.
 */
package com.melratra.api.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * A request that another user pays an order. The applicant asks and the user pays. status 0 and 1
 * wait, 2 is paid, 3 timed out, 4 cancelled and 5 refused.
 */
public class HelpPay implements Parcelable {
    private String orderId;
    private int status;
    /**
     * The amount is kept as a BigDecimal for an exact money value. It crosses the Parcel as a
     * Serializable object, and a null amount reads back as null.
     */
    private BigDecimal amount;
    private String createTime;
    private String userName;
    private String userPhone;
    private String applyUserId;
    private String applyUserName;

    /**
     * Leaves every field at its default: strings and amount null, and status 0, which the status
     * codes count as waiting.
     */
    public HelpPay() {
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeInt(this.status);
        dest.writeSerializable(this.amount);
        dest.writeString(this.createTime);
        dest.writeString(this.userName);
        dest.writeString(this.userPhone);
        dest.writeString(this.applyUserId);
        dest.writeString(this.applyUserName);
    }

    protected HelpPay(Parcel in) {
        this.orderId = in.readString();
        this.status = in.readInt();
        // readSerializable returns Object, so the cast restores the BigDecimal type that
        // writeSerializable wrote.
        this.amount = (BigDecimal) in.readSerializable();
        this.createTime = in.readString();
        this.userName = in.readString();
        this.userPhone = in.readString();
        this.applyUserId = in.readString();
        this.applyUserName = in.readString();
    }

    public static final Parcelable.Creator<HelpPay> CREATOR = new Parcelable.Creator<HelpPay>() {
        @Override
        public HelpPay createFromParcel(Parcel source) {
            return new HelpPay(source);
        }

        @Override
        public HelpPay[] newArray(int size) {
            return new HelpPay[size];
        }
    };
}
