// Stands in for the maker's Xiaomi push channel: a vendor holding its app id and key; the Xiaomi
// push service itself does not run here.
package com.dianping.xiaomipush;

public class XiaomiPush {

    private final String appId;
    private final String appKey;

    public XiaomiPush(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
