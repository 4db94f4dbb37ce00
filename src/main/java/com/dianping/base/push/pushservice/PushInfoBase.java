package com.dianping.base.push.pushservice;

/**
 * What the push service asks the app: device, app and notification look. Every value has a plain
 * default; apps override what they give.
 */
public abstract class PushInfoBase {

    public boolean isFeatureEnabled() {
        return false;
    }

    public boolean isPushEnabled() {
        return true;
    }

    public String getToken() {
        return "";
    }

    public String getDeviceId() {
        return "";
    }

    public String getMacAddress() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    public String getAppKey() {
        return "";
    }

    public String getPackageName() {
        return "";
    }

    public int getChannelType() {
        return 0;
    }

    public int getMaxRetryCount() {
        return 3;
    }

    public int getTimeoutSeconds() {
        return 30;
    }

    public int getVersionCode() {
        return 0;
    }

    public int getSmallIconRes() {
        return 0;
    }

    public int getLargeIconRes() {
        return 0;
    }

    public int getNotificationIconRes() {
        return 0;
    }

    public int getIconColorRes() {
        return 0;
    }

    public String getCallbackUrl() {
        return "";
    }
}
