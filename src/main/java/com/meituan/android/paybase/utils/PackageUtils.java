/*
 * Looks up installed package metadata through the PackageManager of the application context, which
 * it takes from PayBaseConfig. Lookups for null, empty or unknown package names return null rather
 * than throwing.
 */
package com.meituan.android.paybase.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.config.PayBaseConfig;

public final class PackageUtils {

    /**
     * 获取包管理器
     *
     * @return 包管理器
     */
    private static PackageManager getPackageManager() {
        Context context = PayBaseConfig.getInstance().getApplicationContext();
        // getPackageInfoWithFlags does not catch this RuntimeException, so a missing application
        // context reaches the callers.
        if (context == null) {
            throw new RuntimeException("ApplicationContext is null");
        }
        return context.getPackageManager();
    }

    /**
     * 获取指定包名对应包的信息
     *
     * @param packageName 包名
     * @return 对应包信息或者null
     */
    public static PackageInfo getPackageInfo(String packageName) {
        // Flags 0 requests only the basic PackageInfo fields.
        return getPackageInfoWithFlags(packageName, 0);
    }

    public static PackageInfo getPackageInfoWithFlags(String packageName, int flags) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageInfo result = null;
        try {
            result = getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not installed, the exception is reported and null is returned.
            AnalyseUtils.reportException(e, "PackageUtils_getInstalledAppInfo", null);
        }
        return result;
    }
}
