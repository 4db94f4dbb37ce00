package com.meituan.android.paybase.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money shown to the user: rounded to the cent, with no trailing zeros ("12.5", "3", "0.01").
 */
public final class MoneyFormatUtils {
    private MoneyFormatUtils() {
    }

    public static String format(double money) {
        BigDecimal value = new BigDecimal(Double.toString(money)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return value.signum() == 0 ? "0" : value.toPlainString();
    }
}
