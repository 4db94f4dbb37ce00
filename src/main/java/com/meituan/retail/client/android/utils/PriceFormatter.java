package com.meituan.retail.client.android.utils;

import java.util.Locale;

/** Amounts in cents as the order pages show them. */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    /** The amount in yuan, without trailing zeros (1250 -> 12.5). */
    public static String format(long cents) {
        return java.math.BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    /** The amount to pay, with the currency sign. */
    public static String formatPay(int cents) {
        return String.format(Locale.US, "\u00a5%s", format(cents));
    }

    /** An amount still missing, with the currency sign. */
    public static String formatDiff(int cents) {
        return formatPay(cents);
    }
}
