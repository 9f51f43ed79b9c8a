package com.valnovio.wepayplatform;

import android.view.View;

/** The PIN keyboard shows while the PIN input has the focus. */
final class FocusChangeListener implements View.OnFocusChangeListener {
	private final DebitCardPayActivity activity;

	FocusChangeListener(DebitCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Losing the focus hides the keyboard, so it never stays up over the other inputs.
		if (hasFocus) {
			activity.pinKeyboard.showKeyboard();
		} else {
			activity.pinKeyboard.hide();
		}
	}
}
