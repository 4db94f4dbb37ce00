package com.meituan.mmp.lib.utils;

import android.content.res.Resources;

/** Screen sizes: the page's dp values in the device's pixels. */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
