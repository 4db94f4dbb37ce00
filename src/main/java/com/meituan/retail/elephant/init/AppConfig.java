/*
 * AppConfig declares the app-level settings a host supplies through ElephantManager.setAppConfig.
 * Every method has a default, so an implementation overrides only what it needs. Strings default
 * to empty and never to null, numbers to 0 and flags to false. Every list getter defaults to null
 * rather than an empty list, so code reading a partial implementation must handle null lists as
 * well as empty strings.
 */
package com.meituan.retail.elephant.init;

import com.facebook.react.m;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public interface AppConfig {

    @NonNull
    default String getAppName() {
        return "";
    }

    @NonNull
    default String getVersionName() {
        return "";
    }

    @NonNull
    default String getChannel() {
        return "";
    }

    @NonNull
    default String getPackageName() {
        return "";
    }

    @NonNull
    default String getScheme() {
        // getScheme and getSchema further down are separate methods with separate defaults;
        // overriding one leaves the other returning an empty string.
        return "";
    }

    default boolean isDebug() {
        return false;
    }

    default boolean isTestEnvironment() {
        return false;
    }

    @NonNull
    default String getBuildType() {
        return "";
    }

    @NonNull
    default String getUserAgent() {
        return "";
    }

    @NonNull
    default String getHost() {
        // getHost and getHosts are likewise independent: overriding getHost alone still leaves
        // getHosts returning null.
        return "";
    }

    @NonNull
    default String getAppKey() {
        return "";
    }

    /**
     * The numeric defaults are 0, which a reader cannot tell apart from a real zero supplied by an
     * implementation.
     */
    default int getVersionCode() {
        return 0;
    }

    default long getBuildTime() {
        return 0;
    }

    default long getLaunchTime() {
        return 0;
    }

    @Nullable
    default List<com.sankuai.waimai.router.core.i> getRouterComponents() {
        return null;
    }

    @Nullable
    default List<String> getModuleNames() {
        return null;
    }

    /**
     * getReactComponents and getReactPackages share element type m and both default to null, so
     * overriding only one leaves the other null.
     */
    @Nullable
    default List<com.facebook.react.m> getReactComponents() {
        return null;
    }

    default String getCityId() {
        return "";
    }

    default String getAppSecret() {
        return "";
    }

    default String getBaseUrl() {
        return "";
    }

    default boolean isLogEnabled() {
        return false;
    }

    default int getEnvironment() {
        return 0;
    }

    default String getSchema() {
        return "";
    }

    default List<com.sankuai.waimai.router.core.i> getRouterInterceptors() {
        return null;
    }

    default String getDeviceId() {
        return "";
    }

    default long getStartTime() {
        return 0;
    }

    default long getTimeout() {
        return 0;
    }

    default List<String> getHosts() {
        return null;
    }

    default List<m> getReactPackages() {
        return null;
    }
}
