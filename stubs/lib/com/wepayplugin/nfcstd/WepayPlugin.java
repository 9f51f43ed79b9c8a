package com.wepayplugin.nfcstd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the outside NFC card payment jar (com.wepayplugin.nfcstd), which no registry
 * serves: billing, so a plain stand-in that lets the code run. genWepayPayRequestJar starts its
 * payment screen for a result, as the jar does (request code reqCod); the screen answers at once
 * "cancel" (extra "result"), the payment not made.
 */
public final class WepayPlugin {
	public static final int reqCod = 0x206;
	private static WepayPlugin instance;

	public static WepayPlugin getInstance() {
		if (instance == null) {
			instance = new WepayPlugin();
		}
		return instance;
	}

	public void genWepayPayRequestJar(Activity activity, String payParameters, boolean mode) {
		Intent intent = new Intent(activity, CancelActivity.class);
		intent.putExtra("payParameters", payParameters);
		activity.startActivityForResult(intent, reqCod);
	}

	/** The jar's payment screen: answers cancelled. */
	public static final class CancelActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setResult(RESULT_CANCELED, new Intent().putExtra("result", "cancel"));
			finish();
		}
	}
}
