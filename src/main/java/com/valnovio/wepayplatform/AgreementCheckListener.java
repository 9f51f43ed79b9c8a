package com.valnovio.wepayplatform;

import android.widget.CompoundButton;

/** The agreement ticked or not: the pay button follows. */
final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final DebitCardPayActivity activity;

	AgreementCheckListener(DebitCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// The checked value is not used; updateSubmitState works out the pay button afresh on
		// every change.
		activity.updateSubmitState();
	}
}
