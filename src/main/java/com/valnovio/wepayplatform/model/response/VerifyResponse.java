package com.valnovio.wepayplatform.model.response;

import org.json.JSONObject;

/** verify/verify.do: the session's token and its packet key (under the session key). */
public final class VerifyResponse extends ApiResponse {
	public String token;
	public String packKey;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		token = json.optString("token");
		// packKey arrives under the session key; missing fields read as "".
		packKey = json.optString("packKey");
	}
}
