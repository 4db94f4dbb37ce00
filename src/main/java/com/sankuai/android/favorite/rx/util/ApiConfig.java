package com.sankuai.android.favorite.rx.util;

import com.meituan.retail.c.android.init.RetailInitConfig;

/**
 * The favorite service's base address: the app's API base setting, without its trailing slash.
 */
public final class ApiConfig {

    public static String baseUrl = trim(System.getProperty(RetailInitConfig.API_BASE_PROPERTY, RetailInitConfig.DEFAULT_API_BASE));

    private ApiConfig() {
    }

    private static String trim(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
