/*
 * Wallet summary holding int score counts, three BigDecimal amounts, a cash password string and a
 * list of cards. It implements Parcelable so it can be passed between Android components.
 * writeToParcel and the protected Parcel constructor must list the fields in the same order and
 * with matching types, since the parcel holds only values.
 */
package com.melratra.api.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.melratra.api.bean.card.CardInfo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class WalletInfo implements Parcelable {
	private int totalScore;
	private int availableScore;
	private int lockedScore;
	/**
	 * BigDecimal has no dedicated Parcel method, so these three amounts go through Java
	 * serialization on both sides.
	 */
	private BigDecimal rewardAmount;
	private BigDecimal tradeAmount;
	private BigDecimal consumeAmount;
	private String cashPassword;
	private ArrayList<CardInfo> cards;

	public BigDecimal getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(BigDecimal consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public String getCashPassword() {
		return cashPassword;
	}

	public void setCashPassword(String cashPassword) {
		this.cashPassword = cashPassword;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public int getAvailableScore() {
		return availableScore;
	}

	public void setAvailableScore(int availableScore) {
		this.availableScore = availableScore;
	}

	public int getLockedScore() {
		return lockedScore;
	}

	public void setLockedScore(int lockedScore) {
		this.lockedScore = lockedScore;
	}

	public BigDecimal getRewardAmount() {
		return rewardAmount;
	}

	public void setRewardAmount(BigDecimal rewardAmount) {
		this.rewardAmount = rewardAmount;
	}

	public BigDecimal getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(BigDecimal tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public ArrayList<CardInfo> getCards() {
		return cards;
	}

	public void setCards(ArrayList<CardInfo> cards) {
		this.cards = cards;
	}

	public WalletInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.totalScore);
		dest.writeInt(this.availableScore);
		dest.writeInt(this.lockedScore);
		// Each writeSerializable pairs with a readSerializable, plus a cast back to BigDecimal, in
		// the constructor.
		dest.writeSerializable(this.rewardAmount);
		dest.writeSerializable(this.tradeAmount);
		dest.writeSerializable(this.consumeAmount);
		dest.writeString(this.cashPassword);
		// Cards are written as a typed list, so the constructor rebuilds them through
		// CardInfo.CREATOR.
		dest.writeTypedList(this.cards);
	}

	protected WalletInfo(Parcel in) {
		this.totalScore = in.readInt();
		this.availableScore = in.readInt();
		this.lockedScore = in.readInt();
		// The cast holds only while this read position lines up with the rewardAmount write.
		// Reordering either side breaks that pairing.
		this.rewardAmount = (BigDecimal) in.readSerializable();
		this.tradeAmount = (BigDecimal) in.readSerializable();
		this.consumeAmount = (BigDecimal) in.readSerializable();
		this.cashPassword = in.readString();
		this.cards = in.createTypedArrayList(CardInfo.CREATOR);
	}

	public static final Creator<WalletInfo> CREATOR = new Creator<WalletInfo>() {
		@Override
		public WalletInfo createFromParcel(Parcel source) {
			return new WalletInfo(source);
		}

		@Override
		public WalletInfo[] newArray(int size) {
			return new WalletInfo[size];
		}
	};
}
