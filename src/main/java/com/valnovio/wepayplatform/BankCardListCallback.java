/*
 * Handles the saved-card list reply for a payment. A failed reply ends the payment with code 3006
 * and the server's message. Otherwise the next screen is started with the order's information as a
 * JSON string.
 */
package com.valnovio.wepayplatform;

import android.os.Bundle;

import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.WebPayConstants;
import com.valnovio.wepayplatform.model.response.BankCardListResponse;
import com.valnovio.wepayplatform.util.ActivityLauncher;

/**
 * auth/cardList.do answered: with saved cards the member picks one (BindedBankcardActivity),
 * else enters a card's number (PayMentInfoActivity); both get the order's information.
 */
final class BankCardListCallback implements ApiClient.Callback<BankCardListResponse> {
	private final PayMentActivity activity;

	BankCardListCallback(PayMentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BankCardListResponse response) {
		if (!response.isSuccess()) {
			activity.finishWithResult(3006, response.retMsg);
			return;
		}
		Bundle extras = new Bundle();
		extras.putString("orderInfo", activity.payParameters.toString());
		// If there is any saved card, the list is passed on as its JSON text; an empty list goes
		// straight to card entry.
		if (response.cardList.length() > 0) {
			extras.putString("BankList", response.cardList.toString());
			ActivityLauncher.start(activity, BindedBankcardActivity.class, WebPayConstants.ACTION_BINDEDBANKCARD, extras, -1, -1);
		} else {
			ActivityLauncher.start(activity, PayMentInfoActivity.class, WebPayConstants.ACTION_PAYMENTINFO, extras, -1, -1);
		}
	}
}
