package com.meituan.retail.c.android.goodsdetail.utils;

import android.graphics.Color;
import android.text.TextUtils;

/** Colour strings of the goods detail's styles. */
public class ColorUtils {

    /** The colour of a "#RRGGBB" or "#AARRGGBB" string; the default when it is empty or malformed. */
    public static int getColorOrDefault(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
