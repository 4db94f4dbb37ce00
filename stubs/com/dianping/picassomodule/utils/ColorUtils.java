// Stand-in for the Picasso module colour helper (com.dianping.picassomodule.utils): "#RRGGBB" or
// "#AARRGGBB" (and the names android.graphics.Color knows) to a colour int; anything else is
// transparent black (0).
package com.dianping.picassomodule.utils;

import android.graphics.Color;

public class ColorUtils {
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
