package com.meituan.android.pay.utils;

import android.app.Activity;

import com.meituan.android.paybase.utils.UrlNavigator;

/**
 * Pay page helpers.
 */
public final class PayUtils {
    private PayUtils() {
    }

    /** Opens a pay link (a page of the app or a web page) and waits for its result. */
    public static void openUrlForResult(Activity activity, String url, int requestCode) {
        UrlNavigator.openForResult(activity, url, requestCode);
    }
}
