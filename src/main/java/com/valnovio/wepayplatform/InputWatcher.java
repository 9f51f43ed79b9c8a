package com.valnovio.wepayplatform;

import android.app.Activity;
import android.text.Editable;

import com.valnovio.wepayplatform.widgets.TextChangeListener;

/** An input of a pay screen changed: its pay button follows whether the inputs will do. */
final class InputWatcher implements TextChangeListener {
	private final Activity activity;

	InputWatcher(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(Editable text) {
		// Any screen other than DebitCardPayActivity is cast to BindedBankcardPayActivity, so only
		// those two may attach this.
		if (activity instanceof DebitCardPayActivity) {
			((DebitCardPayActivity) activity).updateSubmitState();
		} else {
			((BindedBankcardPayActivity) activity).refreshPayButton();
		}
	}
}
