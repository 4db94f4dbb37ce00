package com.meituan.android.pay.utils;

import android.app.Activity;

import com.meituan.android.paybase.utils.UriUtils;

/**
 * Opens a pay URL the server gave (a channel's pay page, a bind-card page) from a pay screen, whose
 * answer comes back to that screen under the request code.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    public static void startForResult(Activity activity, String url, int requestCode) {
        UriUtils.openForResult(activity, url, requestCode);
    }
}
