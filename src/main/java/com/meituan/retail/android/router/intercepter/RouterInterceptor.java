package com.meituan.retail.android.router.intercepter;

import com.meituan.retail.android.router.chain.InterceptorChain;

/** A step before a route's action: it lets the route go on (chain.proceed()) or stops it (chain.abort(code)). */
public interface RouterInterceptor {
    void intercept(InterceptorChain chain);
}
