package com.meituan.retail.android.app;

import android.net.Uri;

/**
 * What the app tells its modules about itself: build, keys, hosts and schemes. The first group
 * each app must give; the rest are optional and empty (or 0) unless an app gives them.
 */
public interface AppInfo {

    int getVersionCode();

    String getAppKey();

    String getChannel();

    String getCityId();

    String getAccessKey();

    String getSecretKey();

    String getBaseUrl();

    String getAuthority();

    boolean isDebug();

    int getEnvironment();

    String getApiHost();

    String getImageHost();

    String getStaticHost();

    String getSocketHost();

    Uri getSchemaUri();

    String getUserAgent();

    String getSchema();

    String getDeviceId();

    String getHostUrl();

    String getPlatform();

    String getFingerprint();

    default int getAppId() {
        return 0;
    }

    default String getAppName() {
        return "";
    }

    default String getAppVersion() {
        return "";
    }

    default Uri getAppUri() {
        return getSchemaUri();
    }

    default String getPackageName() {
        android.content.Context context = com.meituan.retail.c.android.AppDelegate.getAppContext();
        return context == null ? "" : context.getPackageName();
    }

    default String getVersionName() {
        return "";
    }

    default String getBundleName() {
        return "";
    }

    default String getFileProviderAuthority() {
        return "";
    }

    default String getWxAppId() {
        return "";
    }

    default String getWxMiniProgramUserName() {
        return "";
    }

    default String getQQAppId() {
        return "";
    }

    default String getLocateAuthKey() {
        return "";
    }

    default String getSignatureMd5() {
        return "";
    }

    default String getUserToken() {
        return "";
    }

    default String getUrlScheme() {
        return getSchema();
    }

    default String getSchemeUrl() {
        return getSchema();
    }

    /** The scheme and host of the app's own routes (the router's root takes the same from the schema). */
    default String getRouterBaseUrl() {
        return getSchema();
    }

    default String getHostOnlineUrl() {
        return getHostUrl();
    }

    default String getHostTestUrl() {
        return getHostUrl();
    }

    default String getEnvOnlineUrl() {
        return getBaseUrl();
    }

    default String getEnvTestUrl() {
        return getBaseUrl();
    }
}
