package com.melratra.ucar.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic of the order screens: products, and amounts shown with two decimals.
 */
public class BigDelUtils {

    public static BigDecimal mul(BigDecimal a, BigDecimal b) {
        return a.multiply(b);
    }

    public static String Math2(BigDecimal value) {
        // HALF_UP rounds 2.345 to "2.35" and 2.344 to "2.34".
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String Math2(double value) {
        // valueOf goes through the double's text, so 2.675 rounds to "2.68", not to the 2.67 that
        // its exact binary value would give.
        return Math2(BigDecimal.valueOf(value));
    }
}
