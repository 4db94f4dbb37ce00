/*
 * Gives the base URL of each backend service the app talks to. Each getter returns a fixed
 * production URL when AppDelegate.isFeatureEnabled() is false. When it is true,
 * AppDelegate.resolveUrl chooses between the production URL and the test URL passed to it.
 * HostUrls adds checks that compare the resolved host against an online prefix and a stage prefix.
 * Every method re-reads the flag and the app info on each call, so nothing is cached in this file.
 */
package com.meituan.retail.common.android.utils;

import com.meituan.retail.c.android.AppDelegate;

public final class ApiUrls {

    public static final class ApiUrl {
        public static String getUrl() {
            // With the flag on, resolveUrl gets the production URL first and the test URL second.
            // With it off, the production literal comes back without any further call into
            // AppDelegate.
            return AppDelegate.isFeatureEnabled()
                    ? AppDelegate.resolveUrl("https://apimobile.app.example/",
                            "http://api.mobile.wpt.test.corp.example/")
                    : "https://apimobile.app.example/";
        }
    }

    public static final class KefuUrl {
        public static String getUrl() {
            return AppDelegate.isFeatureEnabled()
                    ? AppDelegate.resolveUrl("https://kf.service.example",
                            "https://kf.service-test.example")
                    : "https://kf.service.example";
        }
    }

    /** The pay server; the setting "pay.host" (a system property), when given, names it instead. */
    public static final class PayUrl {
        public static final String PROPERTY = "pay.host";

        public static String getUrl() {
            String setting = System.getProperty(PROPERTY);
            // Only null falls through to the flag check, so a property set to any string, even an
            // empty one, wins over both built-in hosts.
            if (setting != null) {
                return setting;
            }
            return AppDelegate.isFeatureEnabled()
                    ? AppDelegate.resolveUrl("https://pay.app.example",
                            "http://cashier.qa.pay.test.corp.example")
                    : "https://pay.app.example";
        }
    }

    public static final class PicUploadUrl {
        public static String getUrl() {
            // This is the only service here whose production URL is plain http rather than https.
            return AppDelegate.isFeatureEnabled()
                    ? AppDelegate.resolveUrl("http://pic-up.app.example",
                            "http://extrauploader.inf.test.corp.example")
                    : "http://pic-up.app.example";
        }
    }

    public static final class OpenUrl {
        public static String getUrl() {
            return AppDelegate.isFeatureEnabled()
                    ? AppDelegate.resolveUrl("https://open.app.example/",
                            "http://open.wpt.test.corp.example/")
                    : "https://open.app.example/";
        }
    }

    public static class EnvUrls {
        public static String getUrl() {
            // Both URLs come from the app info rather than literals. The test URL is fetched only
            // when the flag is on, since the ternary evaluates just the branch it chooses.
            String prodUrl = AppDelegate.getAppInfo().getEnvOnlineUrl();
            return AppDelegate.isFeatureEnabled() ? AppDelegate.resolveUrl(prodUrl,
                    AppDelegate.getAppInfo().getEnvTestUrl()) :
                    prodUrl;
        }
    }

    public static class HostUrls {
        public static String getHost() {
            String prodUrl = AppDelegate.getAppInfo().getHostOnlineUrl();

            return AppDelegate.isFeatureEnabled() ? AppDelegate.resolveUrl(prodUrl,
                    AppDelegate.getAppInfo().getHostTestUrl()) :
                    prodUrl;
        }

        /**
         * Returns exactly what getHost returns.
         */
        public static String getHostUrl() {
            return getHost();
        }

        /**
         * Same result as mapUrl for the same input.
         */
        public static String resolveUrl(String url) {
            return mapUrl(url);
        }

        /**
         * Release builds always use the production hosts; a debug build does when its dev tool
         * keeps the default environment.
         */
        public static boolean isProductionHost() {
            return !AppDelegate.isFeatureEnabled() || AppDelegate.isDefaultEnvironment();
        }

        public static boolean isStagingConsumerHost() {
            // Plain negation of isProductionHost, so it is true only when the flag is on and the
            // environment is not the default one.
            return !isProductionHost();
        }

        // 指定URL映射到对应环境
        public static String mapUrl(String url) {
            // With the flag off the input comes back unchanged. Otherwise resolveUrl gets the same
            // url as both its production and test argument, so any change in the result comes from
            // resolveUrl itself.
            return !AppDelegate.isFeatureEnabled() ? url : AppDelegate.resolveUrl(url, url);
        }

        // 判断是否是主站线上地址
        public static boolean isOnlineHost() {
            // With the feature flag off, isOnlineHost returns true and isStageHost returns false.
            if (!AppDelegate.isFeatureEnabled()) {
                return true;
            }
            String prodUrl = getHost();
            // A prefix match, so a resolved host that extends the online host URL with a longer
            // path still counts as online. A null host gives false.
            return prodUrl != null && prodUrl.startsWith(AppDelegate.getAppInfo().getHostOnlineUrl());
        }

        // 判断是否是仿真地址
        public static boolean isStageHost() {
            if (!AppDelegate.isFeatureEnabled()) {
                return false;
            }
            String prodUrl = getHost();
            // The stage prefix is a fixed literal, not app info, so a host matching neither prefix
            // makes both isOnlineHost and isStageHost false.
            return prodUrl != null && prodUrl.startsWith("http://consumer.mall.st.corp.example/");
        }
    }
}
