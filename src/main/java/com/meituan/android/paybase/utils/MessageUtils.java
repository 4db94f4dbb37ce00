package com.meituan.android.paybase.utils;

import android.app.Activity;

/**
 * Shows a page the pay server sent with its answer (a verify URL, for example) and hears back under
 * the request code of the call it answered.
 */
public final class MessageUtils {
    private MessageUtils() {
    }

    public static void showMessage(Activity activity, String url, int apiCode) {
        UrlNavigator.openForResult(activity, url, apiCode);
    }
}
