package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * Network settings; the call and location factories carry no nullness annotation.
 */
public interface NetworkConfig {
    @NonNull
    String getUserAgent();

    @NonNull
    String getBaseUrl();

    RawCall.Factory getCallFactory();

    LocationLoaderFactory getLocationLoaderFactory();
}
