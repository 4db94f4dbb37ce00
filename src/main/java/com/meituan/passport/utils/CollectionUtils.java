package com.meituan.passport.utils;

import android.content.Context;

/**
 * Small helpers of the passport screens.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
