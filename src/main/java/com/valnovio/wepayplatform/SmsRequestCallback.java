/*
 * Handles the answer to a repeated SMS code request on the saved card's pay screen.
 */
package com.valnovio.wepayplatform;

import android.view.View;

import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.response.ApiResponse;
import com.valnovio.wepayplatform.util.ToastUtils;

/** auth/sms.do answered on the saved card's pay screen: the countdown starts again. */
final class SmsRequestCallback implements ApiClient.Callback<ApiResponse> {
	private final BindedBankcardPayActivity activity;

	SmsRequestCallback(BindedBankcardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse response) {
		activity.dismissProgress();
		if (!response.isSuccess()) {
			ToastUtils.show(activity, response.retMsg);
			// Re-enabled so the user can ask for another code after a refused request.
			activity.sendCodeButton.setEnabled(true);
			return;
		}
		// The hint names the phone number saved with the card, and then the countdown task is
		// posted to the screen's handler.
		activity.smsHintText.setText(String.format("已向你的手机%s发送验证码", activity.bank.phone));
		activity.smsHintText.setVisibility(View.VISIBLE);
		activity.handler.post(activity.checkActivityTask);
	}
}
