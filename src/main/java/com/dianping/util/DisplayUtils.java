package com.dianping.util;

import android.content.Context;

/**
 * Conversions between dp and pixels, and the screen size, from the display of the given context.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A size in pixels, in dp. */
    public static int convertSize(Context context, int px) {
        return px2dip(context, px);
    }
}
