package com.meituan.retail.customer.android.trade.util;

import android.app.Activity;

/** The app's permissions. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** Opens the system settings page of this app, where its permissions are granted. */
    public static void openAppSettings(Activity activity) {
        com.meituan.retail.common.android.utils.PermissionUtils.openPermissionSettings(activity);
    }
}
