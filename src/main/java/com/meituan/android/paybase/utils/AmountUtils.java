package com.meituan.android.paybase.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/** Money amounts as the pay pages read and compare them: exact decimals, not floating point. */
public final class AmountUtils {
    private AmountUtils() {
    }

    /** The typed amount as a decimal, or null when the text is empty or no number. */
    public static BigDecimal toBigDecimal(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Compares two amounts by value (2.0 equals 2.00); a missing amount counts as zero. */
    public static int compare(Number a, Number b) {
        return toDecimal(a).compareTo(toDecimal(b));
    }

    private static BigDecimal toDecimal(Number n) {
        if (n == null) {
            return BigDecimal.ZERO;
        }
        if (n instanceof BigDecimal) {
            return (BigDecimal) n;
        }
        return new BigDecimal(String.valueOf(n));
    }
}
