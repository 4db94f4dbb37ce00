package com.meituan.retail.android.utils;

import android.content.Context;

/** Screen unit conversions. */
public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
