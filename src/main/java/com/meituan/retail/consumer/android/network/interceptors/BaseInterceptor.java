/*
 * Holds the Android context and request config for interceptors such as TokenInterceptor. It
 * leaves intercept to each subclass, which reads these protected fields directly.
 */
package com.meituan.retail.consumer.android.network.interceptors;

import android.content.Context;

import com.meituan.retail.android.network.RequestConfig;
import com.sankuai.meituan.retrofit2.Interceptor;

public abstract class BaseInterceptor implements Interceptor {
    protected Context context;
    protected RequestConfig params;

    public BaseInterceptor(Context context, RequestConfig params) {
        this.context = context;
        this.params = params;
    }
}
