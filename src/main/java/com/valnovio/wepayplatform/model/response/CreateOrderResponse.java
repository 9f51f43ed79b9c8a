package com.valnovio.wepayplatform.model.response;

import org.json.JSONObject;

/** order/createOrder.do: the wepay order and the merchant's name. */
public final class CreateOrderResponse extends ApiResponse {
	public String orderId;
	public String merchantName;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		// Missing fields read as "", not null.
		orderId = json.optString("orderId");
		merchantName = json.optString("merchantName");
	}
}
