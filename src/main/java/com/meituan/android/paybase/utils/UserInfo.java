package com.meituan.android.paybase.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Display settings of the pay pages: amounts are shown in a bold face.
 */
public final class UserInfo {
    private UserInfo() {
    }

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
