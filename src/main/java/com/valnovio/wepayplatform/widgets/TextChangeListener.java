package com.valnovio.wepayplatform.widgets;

import android.text.Editable;

/** Told of an EableClearEditText's text after each change (and after a card number's formatting). */
public interface TextChangeListener {
	/**
	 * Editable is mutable; keep text.toString() if the text must outlast this call.
	 */
	void onTextChanged(Editable text);
}
