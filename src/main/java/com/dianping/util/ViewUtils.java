package com.dianping.util;

import android.content.Context;

/** Sizes of views and the screen, between dp and pixels. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static int px2dip(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, int dip) {
        return dip2px(context, (float) dip);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
