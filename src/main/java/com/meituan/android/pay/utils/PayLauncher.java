package com.meituan.android.pay.utils;

import android.app.Activity;

import com.meituan.android.paybase.utils.UrlNavigator;

/**
 * Starts a payment: opens the pay page of the link and waits for its result ("pay_result").
 */
public final class PayLauncher {
    private PayLauncher() {
    }

    public static void startPay(Activity activity, String payUrl, int requestCode) {
        UrlNavigator.openForResult(activity, payUrl, requestCode);
    }
}
