package com.valnovio.wepayplatform.util;

import java.security.SecureRandom;

/** Amounts (in fen) as the screens show them, and the session's keys. */
public final class AmountFormatter {
	private static final String KEY_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	private static final SecureRandom random = new SecureRandom();

	private AmountFormatter() {
	}

	/** An amount in fen as yuan with two decimals: 12345 is "123.45". */
	public static String format(long fen) {
		// The sign is kept apart so that -5 fen is "-0.05", not "0.-5".
		String sign = fen < 0 ? "-" : "";
		long abs = Math.abs(fen);
		return String.format("%s%d.%02d", sign, abs / 100, abs % 100);
	}

	/** A new key of the length, letters and digits at random. */
	public static String randomKey(int length) {
		StringBuilder key = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// nextInt(62) is uniform, so each of the 62 chars has the same chance.
			key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
		}
		return key.toString();
	}

	/** The bytes of the key as the crypto library takes them (16 bytes: a double-length Triple DES key). */
	public static byte[] toKeyBytes(String key) {
		// Key chars are ASCII, one byte each, so a 16-char key gives the 16 bytes.
		return key.getBytes();
	}
}
