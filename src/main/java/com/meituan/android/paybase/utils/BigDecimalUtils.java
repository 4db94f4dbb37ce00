package com.meituan.android.paybase.utils;

import java.math.BigDecimal;

/**
 * Money arithmetic without float rounding: each operand (a BigDecimal, a number or a numeric
 * string) is read through its decimal text, so 0.1f counts as 0.1.
 */
public final class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    public static BigDecimal toBigDecimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value == null) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(String.valueOf(value).trim());
    }

    public static BigDecimal add(Object a, Object b) {
        return toBigDecimal(a).add(toBigDecimal(b));
    }

    public static BigDecimal subtract(Object a, Object b) {
        return toBigDecimal(a).subtract(toBigDecimal(b));
    }

    public static int compare(Object a, Object b) {
        return toBigDecimal(a).compareTo(toBigDecimal(b));
    }
}
