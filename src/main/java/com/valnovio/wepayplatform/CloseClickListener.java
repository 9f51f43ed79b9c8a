package com.valnovio.wepayplatform;

import android.app.Activity;
import android.view.View;

/**
 * A screen's close mark: the agreement closes; the card number screen goes back as the device's
 * back key does (which asks whether to cancel the payment).
 */
final class CloseClickListener implements View.OnClickListener {
	private final Activity activity;

	CloseClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only the agreement closes outright; every other screen goes through its own back
		// handling.
		if (activity instanceof PayMentAgreementActivity) {
			activity.finish();
		} else {
			activity.onBackPressed();
		}
	}
}
