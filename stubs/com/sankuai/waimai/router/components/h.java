// Stands in for the maker's router (WMRouter).
package com.sankuai.waimai.router.components;

/**
 * Switches that decide how the router's registered routes and services are loaded.
 */
public final class h {

    private static boolean lazyLoad;

    private h() {
    }

    /**
     * True: registered routes and services are loaded when first used rather than at once.
     */
    public static void a(boolean lazy) {
        lazyLoad = lazy;
    }

    public static boolean isLazyLoad() {
        return lazyLoad;
    }
}
