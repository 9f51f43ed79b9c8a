package com.valnovio.wepayplatform;

import android.content.DialogInterface;

import com.valnovio.wepayplatform.model.AppManager;
import com.valnovio.wepayplatform.model.WepayPlugin;
import com.valnovio.wepayplatform.model.WepayResultUtil;

/** The answer to "cancel this payment?": OK tells the caller it was cancelled and closes the SDK's screens. */
final class ConfirmCallback implements DialogInterface.OnClickListener {
	private final BaseActivity activity;

	ConfirmCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button, such as 取消, leaves the payment running.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// The caller gets the result first, while the SDK's screens still exist.
			WepayPlugin.getInstance().OnResult(WepayResultUtil.RESULT_CANCEL_CODE, "用户取消支付");
			AppManager.getInstance().finishAllActivities();
		}
	}
}
