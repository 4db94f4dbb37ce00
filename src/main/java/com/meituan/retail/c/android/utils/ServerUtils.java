/*
 * Returns base URLs for four groups of endpoints, chosen by the value Environment.getCurrent
 * reports. Each group's getBaseUrl switches on that value anew on every call, so nothing is cached
 * here. getDeliveryUrl builds on H5Urls.getBaseUrl. Every static method first defers to
 * PatchProxy.accessDispatch when its class's redirect is set and PatchProxy.isSupport accepts the
 * call.
 */
package com.meituan.retail.c.android.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class ServerUtils {

    public static class CodeMap {
        /**
         * Starts empty, and no code in this class reads or writes it; being public, static and
         * mutable, it is shared by every caller.
         */
        public static final Map<String, Integer> codeMap = new HashMap<>();
    }

    public static final class ApiUrls {
        public static ChangeQuickRedirect redirect;

        public static String getBaseUrl() {
            if (redirect != null && PatchProxy.isSupport(new Object[0], null, redirect, true, 12144)) {
                return (String) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 12144);
            }
            // DEV, TEST and STAGE all resolve to the same plain-http host, and only RELEASE
            // switches to the https host. Each result ends with a slash, so paths are appended
            // without a leading one.
            switch (Environment.getCurrent()) {
                case DEV:
                    return "http://10.4.239.113:9000/";
                case TEST:
                    return "http://10.4.239.113:9000/";
                case STAGE:
                    return "http://10.4.239.113:9000/";
                case RELEASE:
                    return "https://api.mobile.shop.example/";
                default:
                    return "http://10.4.239.113:9000/";
            }
        }
    }

    public static class H5Urls {
        public static ChangeQuickRedirect redirect;

        public static String getBaseUrl() {
            if (redirect != null && PatchProxy.isSupport(new Object[0], null, redirect, true, 12184)) {
                return (String) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 12184);
            }
            // Unlike ApiUrls and MallUrls, these bases have no trailing slash, so getDeliveryUrl
            // adds its path with a leading slash.
            switch (Environment.getCurrent()) {
                case DEV:
                    return "http://consumer.mall.dev.corp.example/fe/c";
                case TEST:
                    return "http://consumer.mall.test.corp.example/fe/c";
                case STAGE:
                    return "http://consumer.mall.st.corp.example/fe/c";
                case RELEASE:
                    return "https://mall.shop.example/fe/c";
                default:
                    return "https://mall.shop.example/fe/c";
            }
        }

        public static String getDeliveryUrl() {
            if (redirect != null && PatchProxy.isSupport(new Object[0], null, redirect, true, 12185)) {
                return (String) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 12185);
            }
            // Example: under RELEASE the result is the RELEASE base from getBaseUrl followed by
            // /delivery.html. Because the environment is read inside getBaseUrl, this also follows
            // a debug build's stored host type.
            return getBaseUrl() + "/delivery.html";
        }
    }

    public static class MallUrls {
        public static ChangeQuickRedirect redirect;

        public static String getBaseUrl() {
            if (redirect != null && PatchProxy.isSupport(new Object[0], null, redirect, true, 12178)) {
                return (String) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 12178);
            }
            // STAGE uses https here while DEV and TEST use plain http; the default branch matches
            // RELEASE.
            switch (Environment.getCurrent()) {
                case DEV:
                    return "http://consumer.mall.dev.corp.example/";
                case TEST:
                    return "http://consumer.mall.test.corp.example/";
                case STAGE:
                    return "https://consumer.mall.st.corp.example/";
                case RELEASE:
                    return "https://mall.shop.example/";
                default:
                    return "https://mall.shop.example/";
            }
        }
    }

    public static final class PayUrls {
        public static ChangeQuickRedirect redirect;

        public static String getBaseUrl() {
            if (redirect != null && PatchProxy.isSupport(new Object[0], null, redirect, true, 12190)) {
                return (String) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 12190);
            }
            // STAGE already returns the same host as RELEASE, so only DEV and TEST reach the test
            // host. These bases end without a slash.
            switch (Environment.getCurrent()) {
                case DEV:
                    return "http://cashier.qa.pay.test.corp.example";
                case TEST:
                    return "http://cashier.qa.pay.test.corp.example";
                case STAGE:
                    return "https://pay.shop.example";
                case RELEASE:
                    return "https://pay.shop.example";
                default:
                    return "https://pay.shop.example";
            }
        }
    }

    public enum Environment {
        DEV,
        TEST,
        STAGE,
        RELEASE;

        public static ChangeQuickRedirect redirect;

        // Debug builds pick the environment from the stored host type; other builds always use RELEASE.
        public static Environment getCurrent() {
            if (redirect != null && PatchProxy.isSupport(new Object[0], null, redirect, true, 12240)) {
                return (Environment) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 12240);
            } else if (com.meituan.retail.c.android.AppDelegate.isDebug()) {
                // The stored key defaults to 1, so a debug build with nothing saved gets TEST.
                // Values 0 to 3 follow declaration order, and any other number gives RELEASE.
                // Example: a stored 2 gives STAGE, and PayUrls then returns the RELEASE host.
                switch (com.meituan.retail.android.app.PreferenceStore2.getDefault().getInt("api_host_type", 1)) {
                    case 0:
                        return DEV;
                    case 1:
                        return TEST;
                    case 2:
                        return STAGE;
                    case 3:
                        return RELEASE;
                    default:
                        return RELEASE;
                }
            } else {
                return RELEASE;
            }
        }
    }
}
