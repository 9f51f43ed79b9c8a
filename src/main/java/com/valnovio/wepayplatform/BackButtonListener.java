package com.valnovio.wepayplatform;

import android.view.View;

/** The saved cards' back arrow: as the device's back key. */
final class BackButtonListener implements View.OnClickListener {
	private final BindedBankcardActivity activity;

	BackButtonListener(BindedBankcardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Going through onBackPressed keeps the arrow and the back key on one path.
		activity.onBackPressed();
	}
}
