package com.meituan.android.wallet.balance;

import android.app.Activity;

import com.meituan.android.paybase.utils.UrlNavigator;

/**
 * Opens the links of the balance pages (contract, card binding, submit pages).
 */
public final class BalanceNavigator {
    private BalanceNavigator() {
    }

    public static void openUrl(Activity activity, String url) {
        UrlNavigator.open(activity, url);
    }

    public static void openUrlForResult(Activity activity, String url, int requestCode) {
        UrlNavigator.openForResult(activity, url, requestCode);
    }
}
