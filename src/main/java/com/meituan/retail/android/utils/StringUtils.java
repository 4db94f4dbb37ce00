package com.meituan.retail.android.utils;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.meituan.retail.c.android.AppDelegate;

import java.math.BigDecimal;

/**
 * String helpers of the retail models: prices in cents shown in yuan, app strings, lenient numbers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** A price in cents as yuan, without trailing zeros: 1250 is "12.5", 600 is "6". */
    public static String formatPrice(long cents) {
        return BigDecimal.valueOf(cents).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** The app's string of this id. */
    public static String getString(@StringRes int resId) {
        return AppDelegate.getAppContext().getString(resId);
    }

    /** The whole number the text holds, 0 when it holds none. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
