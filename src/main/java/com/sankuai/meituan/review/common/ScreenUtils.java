package com.sankuai.meituan.review.common;

import android.content.Context;

/**
 * Screen measures for the review and image-picking screens.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /** Converts density-independent pixels to whole pixels of this screen, rounded to nearest. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
