/*
 * Holds one wallet record, with its ids, the amounts involved, the item name and a creation date,
 * and can be passed through an Android Parcel. Amounts are BigDecimal, which Parcel has no direct
 * method for, so writeToParcel stores them with writeSerializable and the Parcel constructor casts
 * them back. Strings and amounts are written in one fixed order and read in that same order.
 * CREATOR builds objects through that constructor.
 */
package com.melratra.api.bean.user.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class SmallchangeDetail implements Parcelable {
    private String bussessId;
    private String fromUserId;
    /**
     * BigDecimal keeps exact decimal amounts; tradeAmount, rewardAmount and amount all stay null
     * until set, since none has a default.
     */
    private BigDecimal tradeAmount;
    private String walletItemId;
    private String id;
    private String userId;
    private BigDecimal rewardAmount;
    private String walletItemName;
    private BigDecimal amount;
    /**
     * Kept as a plain string; nothing here parses it or checks its format.
     */
    private String createDate;

    public String getBussessId() {
        return bussessId;
    }

    public void setBussessId(String bussessId) {
        this.bussessId = bussessId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public BigDecimal getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(BigDecimal tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getWalletItemId() {
        return walletItemId;
    }

    public void setWalletItemId(String walletItemId) {
        this.walletItemId = walletItemId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public BigDecimal getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(BigDecimal rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getWalletItemName() {
        return walletItemName;
    }

    public void setWalletItemName(String walletItemName) {
        this.walletItemName = walletItemName;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and serialized amounts alternate in one fixed order, and the Parcel constructor
        // must read them in exactly the same order, or a cast below fails or fields swap.
        dest.writeString(this.bussessId);
        dest.writeString(this.fromUserId);
        // writeSerializable uses Java serialization for the BigDecimal, so the exact value and
        // scale survive, e.g. 12.50 comes back as 12.50, not 12.5.
        dest.writeSerializable(this.tradeAmount);
        dest.writeString(this.walletItemId);
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeSerializable(this.rewardAmount);
        dest.writeString(this.walletItemName);
        dest.writeSerializable(this.amount);
        dest.writeString(this.createDate);
    }

    public SmallchangeDetail() {
    }

    /**
     * Reads in the order writeToParcel wrote; a null amount comes back as null from
     * readSerializable, and the cast to BigDecimal accepts null.
     */
    protected SmallchangeDetail(Parcel in) {
        this.bussessId = in.readString();
        this.fromUserId = in.readString();
        this.tradeAmount = (BigDecimal) in.readSerializable();
        this.walletItemId = in.readString();
        this.id = in.readString();
        this.userId = in.readString();
        this.rewardAmount = (BigDecimal) in.readSerializable();
        this.walletItemName = in.readString();
        this.amount = (BigDecimal) in.readSerializable();
        this.createDate = in.readString();
    }

    public static final Parcelable.Creator<SmallchangeDetail> CREATOR = new Parcelable.Creator<SmallchangeDetail>() {
        @Override
        public SmallchangeDetail createFromParcel(Parcel source) {
            return new SmallchangeDetail(source);
        }

        @Override
        public SmallchangeDetail[] newArray(int size) {
            return new SmallchangeDetail[size];
        }
    };
}
