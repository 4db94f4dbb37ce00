package com.meituan.retail.client.android.utils;

import android.content.Context;

/** What the retail client knows of the apps on the device. */
public class AppInfoUtils {
    /** True when an app of that package is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        return com.meituan.retail.common.android.utils.AppInfoUtils.isPackageInstalled(context, packageName);
    }
}
