package com.valnovio.wepayplatform;

import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.response.PayResponse;

/** auth/pay.do answered on the saved card's pay screen: paid, the success screen; else why not. */
final class PayRequestCallback implements ApiClient.Callback<PayResponse> {
	private final BindedBankcardPayActivity activity;

	PayRequestCallback(BindedBankcardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(PayResponse response) {
		activity.dismissProgress();
		// Same ending as the new card's screen: the progress is dismissed first, then the success
		// screen or the failure message.
		PayCallback.answer(activity, response);
	}
}
