package com.valnovio.wepayplatform;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/** The 《支付协议》 link of the card pay screen: the agreement. */
final class AgreementClickableSpan extends ClickableSpan {
	private final DebitCardPayActivity activity;

	AgreementClickableSpan(DebitCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The agreement opens over the pay screen and its close mark finishes only itself, so the
		// payment carries on here.
		activity.startActivity(new Intent(activity, PayMentAgreementActivity.class));
	}
}
