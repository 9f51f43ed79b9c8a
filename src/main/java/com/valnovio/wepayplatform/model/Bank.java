/*
 * Carries one saved card between screens as a Parcelable; its six string fields are written and
 * read in the same order.
 */
package com.valnovio.wepayplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A saved bank card of the member, as auth/cardList.do lists it. */
public final class Bank implements Parcelable {
	public String bankName;
	public String cardNo;
	public String cardType;
	public String phone;
	public String cardNoId;
	public String bankLogo;

	public Bank() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, so adding or moving a field
	 * means changing both.
	 */
	Bank(Parcel in) {
		bankName = in.readString();
		cardNo = in.readString();
		cardType = in.readString();
		phone = in.readString();
		cardNoId = in.readString();
		bankLogo = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(bankName);
		out.writeString(cardNo);
		out.writeString(cardType);
		out.writeString(phone);
		out.writeString(cardNoId);
		out.writeString(bankLogo);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this field by name to rebuild a Bank from a Parcel.
	 */
	public static final Creator<Bank> CREATOR = new Creator<Bank>() {
		public Bank createFromParcel(Parcel in) {
			return new Bank(in);
		}

		public Bank[] newArray(int size) {
			return new Bank[size];
		}
	};
}
