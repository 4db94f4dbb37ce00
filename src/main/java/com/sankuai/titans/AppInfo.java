package com.sankuai.titans;

import com.sankuai.meituan.android.knb.DebugUtils;

/**
 * The host app as the web container's debugger reports it: the app id and version the host
 * gives (set), and the device id (the one given, else the web container's host info's).
 */
public final class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    private volatile String appId;
    private volatile String deviceId;
    private volatile String appVersion;

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public void set(String appId, String deviceId, String appVersion) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        if (deviceId == null && DebugUtils.getKnbInfo() != null) {
            return DebugUtils.getKnbInfo().getDeviceId();
        }
        return deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
