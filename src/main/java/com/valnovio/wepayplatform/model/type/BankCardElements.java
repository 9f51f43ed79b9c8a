/*
 * Holds what a payment with one card asks for, read from a server answer and carried between
 * screens as a Parcelable. The JSON constructor reads each field with optString, so a missing
 * field becomes an empty string, not null. The Parcel constructor and writeToParcel must keep the
 * same seven fields in the same order, or each field would take its neighbour's value.
 */
package com.valnovio.wepayplatform.model.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * What a payment with one card needs (auth/getPayElements.do): elementFlags holds one char per
 * input, '1' = asked for: 0 phone, 1 holder, 2 id type, 3 id number, 4 expiry, 5 CVN2, 6 PIN,
 * 7 SMS code.
 */
public final class BankCardElements implements Parcelable {
	public String elementFlags;
	public String cardNo;
	public String merchantCode;
	public String orderId;
	public String cardType;
	public String bankLogo;
	public String bankName;

	public BankCardElements(JSONObject json) {
		elementFlags = json.optString("elementFlags");
		cardNo = json.optString("cardNo");
		merchantCode = json.optString("merchantCode");
		orderId = json.optString("orderId");
		cardType = json.optString("cardType");
		bankLogo = json.optString("bankLogo");
		bankName = json.optString("bankName");
	}

	/**
	 * Package-private: other code rebuilds an instance from a Parcel only through CREATOR.
	 */
	BankCardElements(Parcel in) {
		elementFlags = in.readString();
		cardNo = in.readString();
		merchantCode = in.readString();
		orderId = in.readString();
		cardType = in.readString();
		bankLogo = in.readString();
		bankName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(elementFlags);
		out.writeString(cardNo);
		out.writeString(merchantCode);
		out.writeString(orderId);
		out.writeString(cardType);
		out.writeString(bankLogo);
		out.writeString(bankName);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android's unparceling looks up this static field by the name CREATOR.
	 */
	public static final Creator<BankCardElements> CREATOR = new Creator<BankCardElements>() {
		public BankCardElements createFromParcel(Parcel in) {
			return new BankCardElements(in);
		}

		public BankCardElements[] newArray(int size) {
			return new BankCardElements[size];
		}
	};
}
