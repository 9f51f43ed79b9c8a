package com.valnovio.wepayplatform.model.response;

import org.json.JSONObject;

/**
 * An answer of the wepay server: {retCode, retMsg, ...}, retCode "0000" meaning done. ApiClient
 * fills the instance the screen hands it (parse); a failed call gets retCode "2001".
 */
public class ApiResponse {
	public static final String OK = "0000";
	public String retCode;
	public String retMsg;

	public void parse(JSONObject json) {
		// optString gives "" for a missing key, so retCode is never null after parse.
		retCode = json.optString("retCode");
		retMsg = json.optString("retMsg");
	}

	public boolean isSuccess() {
		return OK.equals(retCode);
	}

	/** The code as a number for the caller's listener (WepayResultUtil), 1002 when it is none. */
	public int code() {
		// Letters or an empty code give 1002; "0000" gives 0.
		try {
			return Integer.parseInt(retCode);
		} catch (NumberFormatException e) {
			return 1002;
		}
	}
}
