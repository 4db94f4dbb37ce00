package com.meituan.mmp.lib.utils;

import android.content.res.Resources;

import org.json.JSONArray;

/** The page's style sizes (dp) in pixels. */
public final class DimenUtil {

    private DimenUtil() {
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The dp value at index of a size list (padding: top, right, bottom, left) in pixels. */
    public static float getPixel(JSONArray values, int index) {
        return dpToPx((float) values.optDouble(index, 0.0d));
    }
}
