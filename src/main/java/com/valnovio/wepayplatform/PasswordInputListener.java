package com.valnovio.wepayplatform;

import android.view.View;

import com.valnovio.wepayplatform.widgets.ClickListener;

/** The PIN input cleared: the keyboard shows again for a new PIN. */
final class PasswordInputListener implements ClickListener {
	private final DebitCardPayActivity activity;

	PasswordInputListener(DebitCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Only shows the keyboard; FocusChangeListener hides it once the focus leaves the input.
		activity.pinKeyboard.showKeyboard();
	}
}
