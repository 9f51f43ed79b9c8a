/*
 * Reads the saved-card answer: the envelope through ApiResponse.parse, then the cardList array
 * when the answer has one.
 */
package com.valnovio.wepayplatform.model.response;

import org.json.JSONArray;
import org.json.JSONObject;

/** auth/cardList.do: the member's saved cards. */
public final class BankCardListResponse extends ApiResponse {
	public JSONArray cardList = new JSONArray();

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		JSONArray list = json.optJSONArray("cardList");
		// Without the array, cardList keeps its empty default and is never null.
		if (list != null) {
			cardList = list;
		}
	}
}
