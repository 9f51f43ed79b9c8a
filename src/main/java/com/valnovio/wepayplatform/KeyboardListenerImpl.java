package com.valnovio.wepayplatform;

import com.valnovio.wepayplatform.widgets.PinKeyboardListener;

/** The new card's PIN entered: the keyboard goes, the pay button follows the inputs. */
final class KeyboardListenerImpl implements PinKeyboardListener {
	private final DebitCardPayActivity activity;

	KeyboardListenerImpl(DebitCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		// The keyboard goes first; the pay button then reflects the finished PIN.
		activity.pinKeyboard.hide();
		activity.updateSubmitState();
	}
}
