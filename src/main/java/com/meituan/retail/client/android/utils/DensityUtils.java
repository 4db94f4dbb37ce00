package com.meituan.retail.client.android.utils;

import android.content.Context;

/** Converts between dp and pixels with the context's display density. */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // P22: the goods banner's tiny video window sits below the status bar
    public static int getStatusBarHeight(Context context) {
        return com.meituan.retail.common.android.utils.ScreenUtils.getStatusBarHeight(context);
    }
}
