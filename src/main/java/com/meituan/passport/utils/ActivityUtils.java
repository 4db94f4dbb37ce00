package com.meituan.passport.utils;

import android.app.Activity;

/**
 * Checks on the page a passport flow runs on.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Whether the page is there and neither finishing nor destroyed. */
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
