package com.meituan.retail.android.router.intercepter;

import com.meituan.retail.android.router.RouterResponse;

/** Hears how a route ended. */
public interface RouteCallback {
    void onSuccess(RouterResponse routerResponse);

    void onFailure(RouterResponse routerResponse);
}
