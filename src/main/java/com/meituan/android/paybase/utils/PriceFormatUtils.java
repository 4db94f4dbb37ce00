package com.meituan.android.paybase.utils;

/**
 * Prices shown to the user, in the same form as other money: to the cent, without trailing zeros.
 */
public final class PriceFormatUtils {
    private PriceFormatUtils() {
    }

    public static String formatPrice(double price) {
        return MoneyFormatUtils.format(price);
    }
}
