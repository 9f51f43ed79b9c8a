package com.valnovio.wepayplatform.widgets;

/** Told when the user is done with the PIN keyboard (its 完成 key). */
public interface PinKeyboardListener {
	/**
	 * Takes no arguments, so the entered digits have to be read from elsewhere.
	 */
	void onDone();
}
