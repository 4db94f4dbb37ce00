package com.meituan.retail.client.android.utils;

import com.meituan.retail.c.android.init.RetailInitConfig;

/**
 * Addresses of the app's web pages, on the backend the API base setting names.
 */
public final class RouteConfig {

    private RouteConfig() {
    }

    /** The goods' service description page. */
    public static final class UrlHolder {
        private UrlHolder() {
        }

        public static String getUrl() {
            return System.getProperty(RetailInitConfig.API_BASE_PROPERTY, RetailInitConfig.DEFAULT_API_BASE) + "c/goods/service_desc";
        }
    }
}
