package com.meituan.android.pay.utils;

import android.text.TextUtils;

/**
 * Small string helpers of the pay SDK.
 */
public final class PayStringUtils {
    private PayStringUtils() {
    }

    /**
     * Whether a flag sent by the server equals the expected value; a missing flag never matches.
     */
    public static boolean a(String value, String expected) {
        return TextUtils.equals(value, expected);
    }
}
