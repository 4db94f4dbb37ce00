package com.meituan.android.paybase.utils;

import android.content.Context;

/**
 * URL helpers of the pay pages.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** Opens the URL: one of the app's own screens when it declares the link, else whatever handles it. */
    public static void openUrl(Context context, String url) {
        UrlNavigator.open(context, url);
    }
}
