package com.valnovio.wepayplatform.util;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Toast;

/** Short messages to the user, and the limits of an input. */
public final class ToastUtils {
	private ToastUtils() {
	}

	public static void show(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	/** At most maxLength characters, of the input type (android.text.InputType). */
	public static void setInputLimit(EditText editText, int maxLength, int inputType) {
		editText.setInputType(inputType);
		// This replaces any filters the input had, so the length filter is its only one.
		editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
	}
}
