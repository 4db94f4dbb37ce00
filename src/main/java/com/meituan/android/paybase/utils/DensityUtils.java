package com.meituan.android.paybase.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels of the screen.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The same conversion, under the name the face pay views use. */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
