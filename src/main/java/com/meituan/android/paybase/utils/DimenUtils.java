package com.meituan.android.paybase.utils;

import android.content.Context;

/** Density-independent pixels to pixels, under the name the pay views use. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return DimensionUtils.dip2px(context, dp);
    }
}
