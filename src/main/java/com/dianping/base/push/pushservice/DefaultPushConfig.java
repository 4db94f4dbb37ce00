/*
 * Supplies a fallback push configuration that reports push as disabled, returns an empty string
 * for every text setting and returns zero for every numeric one, including retry count, timeout
 * and version code.
 */
package com.dianping.base.push.pushservice;

public class DefaultPushConfig extends PushInfoBase {
    @Override
    public boolean isPushEnabled() {
        return false;
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public String getAppKey() {
        return "";
    }

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public int getChannelType() {
        return 0;
    }

    @Override
    public int getMaxRetryCount() {
        return 0;
    }

    @Override
    public int getTimeoutSeconds() {
        return 0;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }
}
