package com.valnovio.wepayplatform;

import android.view.View;

/** The PIN keyboard shows while the PIN input has the focus. */
final class PasswordFocusListener implements View.OnFocusChangeListener {
	private final BindedBankcardPayActivity activity;

	PasswordFocusListener(BindedBankcardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Keyboard visibility follows the focus both ways, so moving to another input always hides
		// it.
		if (hasFocus) {
			activity.secureKeyboard.showKeyboard();
		} else {
			activity.secureKeyboard.hideKeyboard();
		}
	}
}
