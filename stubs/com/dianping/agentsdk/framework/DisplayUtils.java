// Stand-in for the Shield SDK's DisplayUtils (com.dianping.agentsdk.framework): dp/px conversions
// from the display metrics of the given context.
package com.dianping.agentsdk.framework;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    /** Width of the design canvas that "rpx" sizes are given against. */
    public static final float RPX_BASE = 750f;

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return px2dp(context, px);
    }

    public static int RPX2PX(Context context, float rpx) {
        return (int) (rpx * getScreenWidthPixels(context) / RPX_BASE + 0.5f);
    }

    public static int RPX2PX(Context context, int rpx) {
        return RPX2PX(context, (float) rpx);
    }

    public static int getScreenWidthPixels(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getScreenWidthPixels(context);
    }

    public static int getScreenHeight(Context context) {
        return getScreenHeightPixels(context);
    }

    /** A cell width given in dp, in pixels. */
    public static int cellWidthToPx(Context context, int width) {
        return dp2px(context, width);
    }
}
