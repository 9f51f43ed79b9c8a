package com.valnovio.wepayplatform;

import android.view.MotionEvent;
import android.view.View;

/** The PIN input touched: the PIN keyboard shows (never the system's keyboard). */
final class PasswordTouchHandler implements View.OnTouchListener {
	private final BindedBankcardPayActivity activity;

	PasswordTouchHandler(BindedBankcardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Every touch is consumed (true below), so the input cannot take the focus itself. Focus
		// is asked for here, on release.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			view.requestFocus();
			activity.secureKeyboard.showKeyboard();
		}
		return true;
	}
}
