package com.valnovio.wepayplatform.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of one request to the wepay server (the screens put one field, PACKET, the
 * JSON of the request); ApiClient sends them form-encoded.
 */
public final class RequestPacket {
	/**
	 * LinkedHashMap keeps the fields in the order they were put; putting a name again replaces its
	 * value but keeps its place.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String name, String value) {
		params.put(name, value);
	}

	public void addParam(String name, String value) {
		put(name, value);
	}

	public String get(String name) {
		return params.get(name);
	}

	/** The fields as an application/x-www-form-urlencoded body. */
	public String encode() {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) body.append('&');
				// A null value is sent as an empty field: PACKET=null gives "PACKET=".
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this is not reached.
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
