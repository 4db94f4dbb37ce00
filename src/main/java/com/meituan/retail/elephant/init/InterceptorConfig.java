package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.List;

/**
 * Request settings; a null interceptor list is allowed.
 */
public interface InterceptorConfig {
    @NonNull
    String getBaseUrl();

    @NonNull
    String getTestBaseUrl();

    @NonNull
    String getUserAgent();

    @NonNull
    String getClientType();

    @Nullable
    List<Interceptor> getInterceptors();
}
