package com.meituan.android.paybase.utils;

import java.math.BigDecimal;

/**
 * Exact arithmetic on pay amounts: numbers are compared and subtracted as the decimals they print as,
 * so float amounts such as 0.1f do not pick up binary rounding.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    private static BigDecimal of(Number n) {
        return n == null ? BigDecimal.ZERO : new BigDecimal(n.toString());
    }

    /** Negative, zero or positive as a is less than, equal to or greater than b. */
    public static int compare(Number a, Number b) {
        return of(a).compareTo(of(b));
    }

    /** a - b, exactly, as a float. */
    public static float subtract(Number a, Number b) {
        return of(a).subtract(of(b)).floatValue();
    }
}
