package com.valnovio.wepayplatform;

import android.app.Activity;
import android.view.View;

/** A pay screen's back arrow: as the device's back key. */
final class BackClickListener implements View.OnClickListener {
	private final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any Activity will do; the arrow does whatever that screen's back key does.
		activity.onBackPressed();
	}
}
