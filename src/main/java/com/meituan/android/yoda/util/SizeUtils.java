package com.meituan.android.yoda.util;

import android.content.res.Resources;

/**
 * Sizes in pixels of the screen the SDK draws on.
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** A size given for a 160 dpi screen, scaled to this one. */
    public static float scaleSize(float size) {
        return dpToPx(size);
    }
}
