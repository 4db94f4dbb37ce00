package com.meituan.android.wallet.balance;

import android.app.Activity;

import com.meituan.android.paybase.utils.UrlNavigator;

/**
 * Opens the withdraw result page and waits for its result.
 */
public final class UrlHelper {
    private UrlHelper() {
    }

    public static void openForResult(Activity activity, String url, int requestCode) {
        UrlNavigator.openForResult(activity, url, requestCode);
    }
}
