package com.valnovio.wepayplatform.model.response;

import com.valnovio.wepayplatform.model.type.BankCardElements;

import org.json.JSONObject;

/** auth/getPayElements.do: what the payment with the card asks for. */
public final class PayElementsResponse extends ApiResponse {
	public BankCardElements elements;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		// Built on every answer, failed ones too; a missing field then reads as "".
		elements = new BankCardElements(json);
	}
}
