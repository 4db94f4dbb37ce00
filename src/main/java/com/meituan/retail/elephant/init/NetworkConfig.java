/*
 * NetworkConfig declares network settings: user agent, base and host URLs, app version, a RawCall
 * factory and location loader factories. Strings default to empty, and the three factory getters
 * default to null. getLocationLoaderFactory and getLocationFactory have separate defaults, so
 * overriding one leaves the other returning null.
 */
package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public interface NetworkConfig {
    @NonNull
    default String getUserAgent() {
        return "";
    }

    @NonNull
    default String getBaseUrl() {
        return "";
    }

    default RawCall.Factory getCallFactory() {
        return null;
    }

    default LocationLoaderFactory getLocationLoaderFactory() {
        return null;
    }

    default String getAppVersion() {
        return "";
    }

    default LocationLoaderFactory getLocationFactory() {
        return null;
    }

    default String getHostUrl() {
        return "";
    }
}
