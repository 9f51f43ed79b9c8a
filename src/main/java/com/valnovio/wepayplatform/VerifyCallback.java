/*
 * Finishes the verify step: on failure the payment ends, and on success the session is set up and
 * the order is created.
 */
package com.valnovio.wepayplatform;

import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.AppConfig;
import com.valnovio.wepayplatform.model.WepayResultUtil;
import com.valnovio.wepayplatform.model.response.VerifyResponse;

/** verify/verify.do answered: the session's token and packet key kept, then the order is made. */
final class VerifyCallback implements ApiClient.Callback<VerifyResponse> {
	private final PayMentActivity activity;

	VerifyCallback(PayMentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(VerifyResponse response) {
		if (!response.isSuccess()) {
			// retCode 2001 is what ApiClient reports for a failed call, so it ends with the
			// network-failure code; any other refusal ends with the sign-failure code.
			activity.finishWithResult("2001".equals(response.retCode) ? WepayResultUtil.RESULT_NETWORKFAIL_CODE
					: WepayResultUtil.RESULT_SIGNFAIL_CODE, response.retMsg);
			return;
		}
		AppConfig.token = response.token;
		AppConfig.packKey = ValnovioCrypto.TripleDes_Decrypt(response.packKey.getBytes(), AppConfig.sessionKey.getBytes());
		activity.createOrder(true);
	}
}
