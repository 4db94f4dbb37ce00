package com.meituan.android.paybase.utils;

import android.app.Activity;

/**
 * Opens a link from a pay page, for a result where the page waits for it.
 */
public final class JumpUtils {
    private JumpUtils() {
    }

    public static void openUrlForResult(Activity activity, String url, int requestCode) {
        UrlNavigator.openForResult(activity, url, requestCode);
    }
}
