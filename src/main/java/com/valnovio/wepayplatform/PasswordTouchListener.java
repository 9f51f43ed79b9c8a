/*
 * A touch on the PIN input gives it the focus and opens the PIN keyboard when the finger lifts.
 */
package com.valnovio.wepayplatform;

import android.view.MotionEvent;
import android.view.View;

import com.valnovio.wepayplatform.util.DensityUtil;

/** The PIN input touched: the PIN keyboard shows (never the system's keyboard). */
final class PasswordTouchListener implements View.OnTouchListener {
	private final DebitCardPayActivity activity;

	PasswordTouchListener(DebitCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			view.requestFocus();
			DensityUtil.hideSoftInput(view);
			activity.pinKeyboard.showKeyboard();
		}
		// Returning true consumes every touch, so the input's own touch handling never runs.
		return true;
	}
}
