package com.meituan.passport.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.meituan.passport.R;

/**
 * Small helpers of the passport screens.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The passport pages' accent colour (links, index letters, close buttons). */
    public static int getThemeColor(Context context) {
        return context.getResources().getColor(R.color.passport_theme_color);
    }

    /** The colour of the passport pages' plain icons. */
    public static int getIconColor(Context context) {
        return context.getResources().getColor(R.color.passport_icon_color);
    }

    /** Paints the status bar in the page's background colour; a title bar, when given, is shown below it. */
    public static void initStatusBar(Activity activity, View titleBar) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.passport_status_bar_color));
        if (titleBar != null) {
            titleBar.setFitsSystemWindows(true);
        }
    }

    // P20
    public static boolean isEmpty(java.util.Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
