/*
 * Opens the new card's pay screen once the server lists what the payment asks for; otherwise it
 * toasts the server's reason.
 */
package com.valnovio.wepayplatform;

import android.os.Bundle;

import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.WebPayConstants;
import com.valnovio.wepayplatform.model.response.PayElementsResponse;
import com.valnovio.wepayplatform.util.ActivityLauncher;
import com.valnovio.wepayplatform.util.ToastUtils;

/** auth/getPayElements.do answered for a new card: its pay screen opens with what it asks for. */
final class PayElementsResponseListener implements ApiClient.Callback<PayElementsResponse> {
	private final PayMentInfoActivity activity;

	PayElementsResponseListener(PayMentInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(PayElementsResponse response) {
		// The loading indicator goes before the check, so it closes on failure too.
		activity.dismissLoading();
		if (!response.isSuccess()) {
			ToastUtils.show(activity, response.retMsg);
			return;
		}
		// The copy keeps every extra this screen was opened with, such as the order's information,
		// and adds the elements under Elements.
		Bundle extras = new Bundle(activity.getIntent().getExtras());
		extras.putParcelable("Elements", response.elements);
		ActivityLauncher.start(activity, DebitCardPayActivity.class, WebPayConstants.ACTION_DEBITCARDPAY, extras, -1, -1);
	}
}
