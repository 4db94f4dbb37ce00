package com.meituan.android.wallet.balance;

import android.app.Activity;

import com.meituan.android.paybase.utils.UrlNavigator;

/**
 * Opens the links of the withdraw page (service charge rules, card binding and submit pages).
 */
public final class UrlOpener {
    private UrlOpener() {
    }

    public static void open(Activity activity, String url) {
        UrlNavigator.open(activity, url);
    }

    public static void openForResult(Activity activity, String url, int requestCode) {
        UrlNavigator.openForResult(activity, url, requestCode);
    }
}
