package com.valnovio.wepayplatform.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The SDK's one question or message at a time: a message with an OK button and, when cancelText
 * is given, a cancel button; both hand the dialog and the button (DialogInterface.BUTTON_*) to
 * the listener.
 */
public final class ConfirmDialog {
	/**
	 * Holds the dialog last shown, across screens, until dismissCurrent runs.
	 */
	private static AlertDialog current;

	private ConfirmDialog() {
	}

	public static void show(Activity activity, String message, String okText, String cancelText,
			DialogInterface.OnClickListener listener, boolean cancelable) {
		// A new dialog closes the one before, so only one is ever up.
		dismissCurrent();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(okText, listener).setCancelable(cancelable);
		if (cancelText != null) {
			builder.setNegativeButton(cancelText, listener);
		}
		current = builder.show();
	}

	public static void showMessage(Activity activity, String message, String okText, String cancelText,
			DialogInterface.OnClickListener listener, boolean cancelable) {
		show(activity, message, okText, cancelText, listener, cancelable);
	}

	public static void dismissCurrent() {
		if (current != null && current.isShowing()) {
			current.dismiss();
		}
		// Cleared even when the dialog was already closed, so a later call does not dismiss a
		// stale one.
		current = null;
	}
}
