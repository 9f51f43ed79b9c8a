package com.valnovio.wepayplatform;

import android.text.Editable;
import android.text.TextUtils;

import com.valnovio.wepayplatform.widgets.TextChangeListener;

/** The card number typed: 下一步 can be tapped once there is one. */
final class CardNoTextListener implements TextChangeListener {
	private final PayMentInfoActivity activity;

	CardNoTextListener(PayMentInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(Editable text) {
		// Reads the field itself, not the text passed in. An empty or null text disables 下一步; any
		// character enables it.
		activity.nextButton.setEnabled(!TextUtils.isEmpty(activity.cardNoEditText.getText()));
	}
}
