// Stand-in for the maker's crash-report SDK (a crash analytics service): describes which SDK a reported crash belongs to.
package com.meituan.android.common.tcreporter;

public final class CrashInfo {
    public final String appId;
    public final String sdkVersion;

    private CrashInfo(String appId, String sdkVersion) {
        this.appId = appId;
        this.sdkVersion = sdkVersion;
    }

    public static CrashInfo newSDKCrashInfo(String appId, String sdkVersion) {
        return new CrashInfo(appId, sdkVersion);
    }
}
