package com.meituan.retail.client.android.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the app's modules share.
 */
public final class ModuleUtils {

    private ModuleUtils() {
    }

    /** Module names to the list position each took on the page shown. */
    public static final class RouterTable {
        public static final Map<String, Integer> routes = new LinkedHashMap<>();

        private RouterTable() {
        }
    }
}
