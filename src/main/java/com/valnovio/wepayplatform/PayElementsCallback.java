package com.valnovio.wepayplatform;

import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.Bank;
import com.valnovio.wepayplatform.model.response.PayElementsResponse;
import com.valnovio.wepayplatform.util.ToastUtils;

/**
 * auth/getPayElements.do answered for a saved card: when the payment asks for an SMS code it is
 * sent first, then the card's pay screen opens.
 */
final class PayElementsCallback implements ApiClient.Callback<PayElementsResponse> {
	private final BindedBankcardActivity activity;
	private final Bank bank;

	PayElementsCallback(BindedBankcardActivity activity, Bank bank) {
		this.activity = activity;
		this.bank = bank;
	}

	@Override
	public void onResponse(PayElementsResponse response) {
		if (!response.isSuccess()) {
			activity.dismissProgress();
			ToastUtils.show(activity, response.retMsg);
			return;
		}
		// The code is sent first only when the flags are exactly 8 characters ending in '1'.
		// "00000001" sends it; "0000001" (7) or "000000010" (9) does not.
		if (response.elements.elementFlags.length() == 8 && response.elements.elementFlags.charAt(7) == '1') {
			// The progress stays up here; SmsCallback dismisses it when auth/sms.do answers.
			activity.sendSmsCode(response.elements, bank);
		} else {
			activity.dismissProgress();
			SmsCallback.openPayScreen(activity, response.elements, bank, false);
		}
	}
}
