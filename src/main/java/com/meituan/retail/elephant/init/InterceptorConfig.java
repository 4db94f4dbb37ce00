/*
 * InterceptorConfig collects the network settings a host hands to
 * ElephantManager.setInterceptorConfig: base and test base URLs, user agent, client type, hosts,
 * and extra retrofit interceptors. Strings default to empty. getInterceptors defaults to null,
 * which readers must accept as meaning no extra interceptors.
 */
package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.List;

public interface InterceptorConfig {
    @NonNull
    default String getBaseUrl() {
        return "";
    }

    @NonNull
    default String getTestBaseUrl() {
        return "";
    }

    @NonNull
    default String getUserAgent() {
        return "";
    }

    @NonNull
    default String getClientType() {
        return "";
    }

    @Nullable
    default List<Interceptor> getInterceptors() {
        return null;
    }

    default String getApiHost() {
        return "";
    }

    default String getImageHost() {
        return "";
    }

    default String getStaticHost() {
        return "";
    }

    default String getSocketHost() {
        return "";
    }
}
