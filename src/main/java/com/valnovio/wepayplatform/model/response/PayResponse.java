package com.valnovio.wepayplatform.model.response;

import org.json.JSONObject;

/** auth/pay.do: the paid order and the result handed to the caller. */
public final class PayResponse extends ApiResponse {
	public String orderId;
	public String resultData;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		orderId = json.optString("orderId");
		// A missing resultData reads as "", not null.
		resultData = json.optString("resultData");
	}
}
