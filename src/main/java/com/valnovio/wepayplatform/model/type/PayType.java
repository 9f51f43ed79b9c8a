package com.valnovio.wepayplatform.model.type;

import android.os.Parcel;
import android.os.Parcelable;

/** A finished payment, as the success screen gets it: the order and the result for the caller. */
public final class PayType implements Parcelable {
	public String orderId;
	public String resultData;

	public PayType(String orderId, String resultData) {
		this.orderId = orderId;
		this.resultData = resultData;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(orderId);
		out.writeString(resultData);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PayType> CREATOR = new Creator<PayType>() {
		public PayType createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so orderId is read first, matching
			// writeToParcel.
			return new PayType(in.readString(), in.readString());
		}

		public PayType[] newArray(int size) {
			return new PayType[size];
		}
	};
}
