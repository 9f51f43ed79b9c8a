package com.valnovio.wepayplatform.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Sizes on the screen, and the checks and formats of what the user enters. */
public final class DensityUtil {
	private static final SecureRandom random = new SecureRandom();
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String ID_CHECKS = "10X98765432";

	private DensityUtil() {
	}

	public static int dip2px(Context context, float dp) {
		// The +0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5, giving 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	// The screens call dip2px under these names too.
	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dp(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static void hideSoftInput(View view) {
		InputMethodManager input = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		input.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** The card number's digits in groups of four: "6222 0212 3456 7890 123". */
	public static String formatBankNo(String cardNo) {
		String digits = unformatBankNo(cardNo);
		StringBuilder formatted = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			// A space goes before every fourth digit but the first: 19 digits give four groups of
			// four and one of three.
			if (i > 0 && i % 4 == 0) formatted.append(' ');
			formatted.append(digits.charAt(i));
		}
		return formatted.toString();
	}

	public static String unformatBankNo(String cardNo) {
		// Only spaces are removed; other separators stay.
		return cardNo.replace(" ", "");
	}

	/** An order's time, yyyyMMddHHmmss, as "yyyy-MM-dd HH:mm:ss"; any other text as it is. */
	public static String formatTime(String time) {
		try {
			// SimpleDateFormat is lenient by default, so a month 13 rolls into the next year
			// instead of failing.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
					.format(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time));
		} catch (ParseException e) {
			return time;
		}
	}

	/** Two or more Chinese characters (a middle dot may join the parts of a name), no spaces. */
	public static boolean isChineseName(String name) {
		// The length check only turns away a single character; the pattern already turns away
		// spaces, Latin letters and a leading or trailing dot.
		return name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") && name.length() >= 2;
	}

	/** A resident identity card number: 18 characters whose last is the check of the 17 digits before it. */
	public static boolean isIdCardNo(String idNo) {
		if (!idNo.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNo.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		// The first 17 digits times their weights, summed mod 11, index ID_CHECKS: a remainder of
		// 2 means "X". A lower-case x is taken too.
		return Character.toUpperCase(idNo.charAt(17)) == ID_CHECKS.charAt(sum % 11);
	}

	/** An amount in fen: digits only, more than 0. */
	public static boolean isValidAmount(String amount) {
		// At most 12 digits, so parseLong cannot overflow; "0" and "000" fail, while "010" passes
		// as 10 fen.
		return amount != null && amount.matches("\\d{1,12}") && Long.parseLong(amount) > 0;
	}

	/** A card's expiry as MMYY: a month 01 to 12. */
	public static boolean isValidExpiry(String expiry) {
		// Only the month is checked: "1399" fails and "0100" passes.
		if (!expiry.matches("\\d{4}")) {
			return false;
		}
		int month = Integer.parseInt(expiry.substring(0, 2));
		return month >= 1 && month <= 12;
	}

	/** A nonce of the length, letters and digits at random. */
	public static String randomNonce(int length) {
		// 36 chars, lower case only, unlike the session keys.
		String chars = "0123456789abcdefghijklmnopqrstuvwxyz";
		StringBuilder nonce = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			nonce.append(chars.charAt(random.nextInt(chars.length())));
		}
		return nonce.toString();
	}
}
