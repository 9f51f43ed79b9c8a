/*
 * Ends the payment with code 3005 when the member can't be found; otherwise it records the member
 * and moves on to the saved cards.
 */
package com.valnovio.wepayplatform;

import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.AppConfig;
import com.valnovio.wepayplatform.model.response.RealNameResponse;

import org.json.JSONException;

/** auth/realnameinfo.do answered: the member is kept, then their saved cards are asked for. */
final class RealNameCallback implements ApiClient.Callback<RealNameResponse> {
	private final PayMentActivity activity;

	RealNameCallback(PayMentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(RealNameResponse response) {
		if (!response.isSuccess()) {
			activity.finishWithResult(3005, response.retMsg);
			return;
		}
		// The member is kept both globally and in the payment parameters, and both are set before
		// queryBindCards runs.
		AppConfig.memberId = response.memberId;
		try {
			activity.payParameters.put("memberId", response.memberId);
		} catch (JSONException e) {
			// Same code 3005 as a refused lookup.
			activity.finishWithResult(3005, "查询会员信息失败");
			return;
		}
		activity.queryBindCards();
	}
}
