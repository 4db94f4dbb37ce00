package com.meituan.android.paybase.utils;

import android.content.Context;

/**
 * The pay flag kept in the pay SDK's preferences ("meituanpaysdk"); off until it is stored on.
 */
public final class PayFlagUtils {
    private static final String SP_NAME = "meituanpaysdk";
    private static final String KEY = "pay_flag";

    private PayFlagUtils() {
    }

    public static boolean isOn(Context context) {
        return context != null && context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }
}
