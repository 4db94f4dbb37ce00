/*
 * Keeps the caller's interceptor list and context. Each request for interceptors builds a fresh
 * list through MrnBootstrap.buildInterceptors, so the two retail interceptors are added after the
 * stored ones every time.
 */
package com.meituan.retail.common.mrn;

import android.content.Context;

import java.util.List;

/**
 * 类描述 MRN 请求拦截器注入
 */
public final class RetailModuleProvider implements com.meituan.android.mrn.module.NetworkInterceptorProvider {

    private final List interceptors;
    private final Context context;

    public RetailModuleProvider(List interceptors, Context context) {
        this.interceptors = interceptors;
        this.context = context;
    }

    public static com.meituan.android.mrn.module.NetworkInterceptorProvider create(List interceptors, Context context) {
        return new RetailModuleProvider(interceptors, context);
    }

    @Override
    @SuppressWarnings({"unchecked", "Convert2Diamond"})
    public List a() {
        return MrnBootstrap.buildInterceptors(this.interceptors, context);
    }
}
