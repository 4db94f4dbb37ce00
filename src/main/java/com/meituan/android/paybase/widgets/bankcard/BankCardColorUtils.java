package com.meituan.android.paybase.widgets.bankcard;

/**
 * The gradient of a bank card's background, from the server's colour text, or the given defaults.
 */
public final class BankCardColorUtils {
    private BankCardColorUtils() {
    }

    public static int[] getGradientColors(String color, int defaultStart, int defaultEnd) {
        return BankCardColors.gradientColors(color, defaultStart, defaultEnd);
    }
}
