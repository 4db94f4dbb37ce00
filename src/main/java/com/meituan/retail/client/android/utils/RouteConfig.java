package com.meituan.retail.client.android.utils;

import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.init.RetailInitConfig;

/**
 * Pages of the app the trade screens link to; each address comes from the app's configuration
 * (the entry "route_" and the page's name). The web pages are on the backend the API base setting
 * names.
 */
public enum RouteConfig {
    /** The invoice page of self-checkout orders. */
    invoicePage;

    public String getUrl() {
        return AppContext.getConfig().getValue("route_" + name());
    }

    /** Addresses of the web pages. */
    public static class Urls {
        /** The customer help page the order list's service centre shares. */
        public static String baseUrl() {
            String url = AppContext.getConfig().getValue("route_customerService");
            return url == null ? AppContext.buildSchemeUrl("/customer_service") : url;
        }
    }

    /** The goods' service description page. */
    /** Group-buy preview: the web pages' base, reached through an instance. */
    public static final WebConfig config = new WebConfig();

    /** The web pages' base: the API base setting, with its trailing slash. */
    public static final class WebConfig {
        public String getBaseUrl() {
            return UrlHolder.getBaseUrl() + "/";
        }
    }

    public static final class UrlHolder {
        private UrlHolder() {
        }

        /** The web pages' base (the API base setting), without its trailing slash. */
        public static String getBaseUrl() {
            String base = System.getProperty(RetailInitConfig.API_BASE_PROPERTY, RetailInitConfig.DEFAULT_API_BASE);
            return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        }

        public static String getUrl() {
            return System.getProperty(RetailInitConfig.API_BASE_PROPERTY, RetailInitConfig.DEFAULT_API_BASE) + "c/goods/service_desc";
        }
    }
}
