package com.solnenix.twowheeler.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money and distance arithmetic on decimal text.
 */
public class BigDecimalUtils {

    /**
     * value rounded half up to scale places, e.g. ("1.2345", 2) gives "1.23" and ("876.456", 2)
     * "876.46". Text that is no number (like "Infinity" or "null") comes back unchanged.
     */
    public static String round(String value, int scale) {
        try {
            return new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * The sum of values rounded half up to scale places; text that is no number counts as 0.
     */
    public static String addMore(int scale, String... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String value : values) {
            try {
                sum = sum.add(new BigDecimal(value.trim()));
            } catch (Exception ignored) {
            }
        }
        return sum.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A whole number without decimals ("3"), any other value as it is ("2.5").
     */
    public static String doubleTrans(double d) {
        return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
