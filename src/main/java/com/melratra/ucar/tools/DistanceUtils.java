package com.melratra.ucar.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A distance in metres as the lists show it: metres below one kilometre, else kilometres.
 */
public class DistanceUtils {

    public static String getDistance(double metres) {
        if (metres < 1000) {
            // 850.4 gives "850m", and 1250 gives "1.3km" (1.25 rounded half up).
            return Math.round(metres) + "m";
        }
        return BigDecimal.valueOf(metres / 1000).setScale(1, RoundingMode.HALF_UP).toPlainString() + "km";
    }

    public static String getDistance(String metres) {
        // Null or empty gives ""; any other non-number throws NumberFormatException.
        return metres == null || metres.isEmpty() ? "" : getDistance(Double.parseDouble(metres));
    }
}
