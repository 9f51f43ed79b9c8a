package com.valnovio.wepayplatform;

import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.response.ApiResponse;
import com.valnovio.wepayplatform.util.ToastUtils;

/** auth/sms.do answered on the new card's pay screen: the code is on its way, the countdown starts. */
final class SmsCallback2 implements ApiClient.Callback<ApiResponse> {
	private final DebitCardPayActivity activity;

	SmsCallback2(DebitCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse response) {
		activity.dismissProgress();
		if (!response.isSuccess()) {
			ToastUtils.show(activity, response.retMsg);
			// Enabled again so another code can be asked for; no countdown runs after a failure.
			activity.smsButton.setEnabled(true);
			return;
		}
		// Cleared before updateSubmitState, so the pay button counts the code as fetched.
		activity.smsCodeNotFetched = false;
		ToastUtils.show(activity, "验证码已发送");
		activity.handler.post(activity.countdownRunnable);
		activity.updateSubmitState();
	}
}
