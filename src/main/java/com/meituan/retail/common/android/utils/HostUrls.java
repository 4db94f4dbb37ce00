package com.meituan.retail.common.android.utils;

/**
 * The app's host environment (production or test), as {@link ApiUrls.HostUrls} decides it.
 */
public final class HostUrls {

    public static final Environment environment = new Environment();

    private HostUrls() {
    }

    /**
     * The current host environment.
     */
    public static final class Environment {
        public boolean isProductionHost() {
            return ApiUrls.HostUrls.isProductionHost();
        }
    }
}
