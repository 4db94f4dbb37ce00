package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.meituan.android.common.locate.util.LogUtils;

/**
 * The host app's package name and version, sent with each locate request.
 */
public class ApplicationInfos {
    private static volatile ApplicationInfos sInstance;
    public String platformName;
    public String platformVersion;

    private ApplicationInfos(Context context) {
        platformName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(platformName, 0);
            platformVersion = info.versionName;
        } catch (Throwable e) {
            LogUtils.log(e);
        }
        if (platformVersion == null) {
            platformVersion = "";
        }
    }

    public static ApplicationInfos getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (sInstance == null) {
            synchronized (ApplicationInfos.class) {
                if (sInstance == null) {
                    sInstance = new ApplicationInfos(context.getApplicationContext() == null ? context : context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }
}
