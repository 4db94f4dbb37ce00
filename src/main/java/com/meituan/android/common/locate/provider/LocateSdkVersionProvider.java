/*
 * Holds the host app's package name and version, read from ApplicationInfos, together with a fixed
 * full SDK version and its shortened form. getInstance returns null until init runs, and each init
 * call replaces the held instance.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;

/**
 * <p>
 * 定位SDK信息提供者
 * <p>
 */
public class LocateSdkVersionProvider {
    private static LocateSdkVersionProvider sInstance;

    private String appPackageName;
    private String appVersion;
    private String fullSdkVersion;
    private String shortSdkVersion;

    public static LocateSdkVersionProvider getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        sInstance = new LocateSdkVersionProvider(context);
    }

    public String getAppVersion() {
        return appVersion;
    }

    public LocateSdkVersionProvider(Context context) {
        if (context == null) {
            // With a null context or missing ApplicationInfos, every field stays null.
            return;
        }
        ApplicationInfos applicationInfos = ApplicationInfos.getInstance(context);
        if (applicationInfos == null) {
            return;
        }
        appPackageName = applicationInfos.platformName;
        appVersion = applicationInfos.platformVersion;
        fullSdkVersion = "1.19.2.2";
        try{
            // Drops the last dot-separated part, so a.b.c.d becomes a.b.c; without a dot substring
            // throws and the full version is kept instead.
            shortSdkVersion = fullSdkVersion.substring(0, fullSdkVersion.lastIndexOf("."));
        }catch (Throwable throwable){
            shortSdkVersion = fullSdkVersion;
        }
    }


    public String getAppPackageName() {
        return appPackageName;
    }

    public String getShortSdkVersion(){
        return shortSdkVersion;
    }

    public String getFullSDKVersion(){
        return fullSdkVersion;
    }
}
