package com.valnovio.wepayplatform.model.response;

import org.json.JSONObject;

/** auth/realnameinfo.do: the wepay member of the caller's user. */
public final class RealNameResponse extends ApiResponse {
	public String memberId;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		// An answer without memberId gives "", never null.
		memberId = json.optString("memberId");
	}
}
