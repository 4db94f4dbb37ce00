package com.meituan.retail.client.android.utils;

import android.app.Activity;

import com.meituan.android.barcodecashier.BarcodeCashierLauncher;

/** Opens the pay SDK's cashier screens. */
public class CashierUtils {

    /** Opens the barcode cashier (pay by showing a code); a failure to open it is dropped. */
    public static void openCashier(Activity activity) {
        try {
            BarcodeCashierLauncher.launchBarcodeCashier(activity, 0);
        } catch (Exception e) {
            LogUtils2.e("CashierUtils", "openCashier", e);
        }
    }
}
