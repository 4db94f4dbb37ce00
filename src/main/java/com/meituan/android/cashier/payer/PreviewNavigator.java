package com.meituan.android.cashier.payer;

import android.app.Activity;

/**
 * A third-party pay channel of the cashier: pays with the order the pay server gave for it (the
 * channel's request body) from the cashier screen.
 */
public abstract class PreviewNavigator {
    public abstract void pay(Activity activity, String body, String payToken);
}
