package com.meituan.android.paybase.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.paybase.config.PayBaseConfig;

/**
 * Installed apps: a(packageName) gives the installed package's info, or null when it is not
 * installed (or the pay SDK has no context yet).
 */
public final class InstalledAppUtils {
    private InstalledAppUtils() {
    }

    public static PackageInfo a(String packageName) {
        Context context = PayBaseConfig.getInstance().getApplicationContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
