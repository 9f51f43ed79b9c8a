package com.valnovio.wepayplatform.model;

import android.util.Log;

/** The SDK's log (logcat, tag "wepay"); debug lines only in sandbox mode. */
public final class Logger {
	private static final String TAG = "wepay";

	public static void log(String message) {
		Log.i(TAG, message);
	}

	public static void debug(String message) {
		// AppConfig.testMode is the sandbox switch; log lines go out in every mode.
		if (AppConfig.testMode) {
			Log.d(TAG, message);
		}
	}
}
