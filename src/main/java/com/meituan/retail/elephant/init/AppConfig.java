package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Host app identity and build facts; only the three list getters may return null.
 */
public interface AppConfig {
    int getAppId();

    @NonNull
    String getAppName();

    @NonNull
    String getVersionName();

    @NonNull
    String getChannel();

    @NonNull
    String getPackageName();

    @NonNull
    String getScheme();

    boolean isDebug();

    boolean isTestEnvironment();

    @NonNull
    String getBuildType();

    @NonNull
    String getUserAgent();

    @NonNull
    String getHost();

    @NonNull
    String getAppKey();

    int getVersionCode();

    long getBuildTime();

    long getLaunchTime();

    @Nullable
    List<com.sankuai.waimai.router.core.i> getRouterComponents();

    @Nullable
    List<String> getModuleNames();

    @Nullable
    List<com.facebook.react.m> getReactComponents();
}
