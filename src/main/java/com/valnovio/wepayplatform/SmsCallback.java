/*
 * Opens a saved card's pay screen after the server confirms an SMS code was sent, or, through
 * openPayScreen, directly when no code is needed.
 */
package com.valnovio.wepayplatform;

import android.os.Bundle;

import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.Bank;
import com.valnovio.wepayplatform.model.WebPayConstants;
import com.valnovio.wepayplatform.model.response.ApiResponse;
import com.valnovio.wepayplatform.model.type.BankCardElements;
import com.valnovio.wepayplatform.util.ActivityLauncher;
import com.valnovio.wepayplatform.util.ToastUtils;

/** auth/sms.do answered for a saved card: its pay screen opens, telling that the code was sent. */
final class SmsCallback implements ApiClient.Callback<ApiResponse> {
	private final BindedBankcardActivity activity;
	private final BankCardElements elements;
	private final Bank bank;

	SmsCallback(BindedBankcardActivity activity, BankCardElements elements, Bank bank) {
		this.activity = activity;
		this.elements = elements;
		this.bank = bank;
	}

	@Override
	public void onResponse(ApiResponse response) {
		activity.dismissProgress();
		// On failure the user stays on the card list with the server's message.
		if (!response.isSuccess()) {
			ToastUtils.show(activity, response.retMsg);
			return;
		}
		openPayScreen(activity, elements, bank, true);
	}

	/**
	 * Shared with PayElementsCallback, which passes smsSent false when the elements ask for no
	 * code; this callback passes true after the code goes out.
	 */
	static void openPayScreen(BindedBankcardActivity activity, BankCardElements elements, Bank bank, boolean smsSent) {
		Bundle extras = new Bundle();
		// Only orderInfo is taken over from this screen's extras, so its intent must carry extras;
		// the card, its elements and the total amount travel beside it.
		extras.putString("orderInfo", activity.getIntent().getExtras().getString("orderInfo"));
		extras.putParcelable("Elements", elements);
		extras.putParcelable("Bank", bank);
		extras.putLong("Amount", activity.totalAmount);
		extras.putBoolean("SmsCode", smsSent);
		ActivityLauncher.start(activity, BindedBankcardPayActivity.class, WebPayConstants.ACTION_BINDEDBANKCARD_PAY, extras, -1, -1);
	}
}
