package com.meituan.retail.c.android.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.uuid.GetUUID;
import com.sankuai.waimai.router.core.i;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This app's identity for the start-up modules: name, version, channel, scheme and the API base.
 * The API base is the setting "retail.api.base" (a system property), localhost by default.
 */
public class RetailInitConfig implements com.meituan.retail.elephant.init.AppConfig {

    public static final String API_BASE_PROPERTY = "retail.api.base";
    public static final String DEFAULT_API_BASE = "http://localhost:8080/";

    private final Context context;
    private final long startTime = SystemClock.elapsedRealtime();

    public RetailInitConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The development environment is the debug build.
     */
    public static boolean isDevEnv() {
        return AppDelegate.isFeatureEnabled();
    }

    @Override
    public String getAppName() {
        return "maicai";
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    @Override
    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getChannel() {
        String channel = AppInfoUtils.getChannel();
        return channel == null ? "" : channel;
    }

    @Override
    public String getAppKey() {
        return "maicai";
    }

    @Override
    public String getUserAgent() {
        return "maicai";
    }

    @Override
    public String getBaseUrl() {
        return System.getProperty(API_BASE_PROPERTY, DEFAULT_API_BASE);
    }

    @Override
    public boolean isDebug() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean isLogEnabled() {
        return isDebug();
    }

    @Override
    public String getSchema() {
        return "iretail://www.retail.com";
    }

    @Override
    public String getScheme() {
        return "iretail";
    }

    @Override
    public String getHost() {
        return "www.retail.com";
    }

    @Override
    public List<String> getHosts() {
        return Collections.singletonList("www.retail.com");
    }

    @Override
    public List<i> getRouterInterceptors() {
        return new ArrayList<>();
    }

    @Override
    public String getDeviceId() {
        return GetUUID.getInstance().getUUID(context);
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getTimeout() {
        return 15000L;
    }

    @Override
    public List<com.facebook.react.m> getReactPackages() {
        return new ArrayList<>();
    }
}
