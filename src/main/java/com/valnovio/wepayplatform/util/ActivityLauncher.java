package com.valnovio.wepayplatform.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Starts the SDK's screens by their action, and hands a screen's result back. */
public final class ActivityLauncher {
	private ActivityLauncher() {
	}

	/** requestCode -1: no result is asked for; flags -1: none. */
	public static void start(Activity from, Class<? extends Activity> screen, String action, Bundle extras,
			int requestCode, int flags) {
		Intent intent = new Intent(from, screen);
		intent.setAction(action);
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (flags != -1) {
			intent.addFlags(flags);
		}
		// -1 is the no-result marker; startActivityForResult likewise treats a negative code as
		// asking for no result.
		if (requestCode != -1) {
			from.startActivityForResult(intent, requestCode);
		} else {
			from.startActivity(intent);
		}
	}

	public static void setResultAndFinish(Activity activity, int resultCode, Bundle result) {
		Intent data = new Intent();
		data.putExtras(result);
		activity.setResult(resultCode, data);
		// The result reaches onActivityResult of the screen before only if it started this one
		// with a request code.
		activity.finish();
	}
}
