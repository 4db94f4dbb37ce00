/*
 * Opens the barcode cashier when the link is fired from an Activity; other contexts are ignored.
 */
package com.meituan.retail.elephant.initimpl.router.action;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.meituan.android.barcodecashier.BarcodeCashierLauncher;

/**
 * 条码收银台跳转 Action
 */

public class BarcodeCashierAction extends BaseBundleAction {

    @Override
    public void execute(Context context, Uri uri) {
        if (context instanceof Activity) {
            // Launch exceptions are swallowed, so the base class still reaches its callback.
            try {
                BarcodeCashierLauncher.launchBarcodeCashier((Activity) context, 0);
            } catch (Exception e) {
            }

        }
    }
}
