package com.valnovio.wepayplatform;

import com.valnovio.wepayplatform.widgets.PinKeyboardListener;

/** The saved card's PIN entered: the keyboard goes, the pay button follows the inputs. */
final class PinKeyboardCallback implements PinKeyboardListener {
	private final BindedBankcardPayActivity activity;

	PinKeyboardCallback(BindedBankcardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		// The keyboard goes first; the pay button then reflects the finished PIN.
		activity.secureKeyboard.hideKeyboard();
		activity.refreshPayButton();
	}
}
