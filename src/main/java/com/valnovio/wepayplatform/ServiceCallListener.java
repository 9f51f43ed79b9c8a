package com.valnovio.wepayplatform;

import android.view.View;

/** The service phone button: the dialer with the service number. */
final class ServiceCallListener implements View.OnClickListener {
	private final BaseActivity activity;

	ServiceCallListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is passed on; onIntentServiceTel opens the dialer.
		activity.onIntentServiceTel(v);
	}
}
