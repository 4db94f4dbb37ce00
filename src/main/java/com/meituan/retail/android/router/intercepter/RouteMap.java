package com.meituan.retail.android.router.intercepter;

/** A generated route table: register() adds its routes to the RouteRegistry. */
public interface RouteMap {
    void register();
}
