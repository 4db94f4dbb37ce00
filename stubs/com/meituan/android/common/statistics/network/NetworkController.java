// Stands in for the maker's statistics SDK network client (the analytics config server).
package com.meituan.android.common.statistics.network;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics config server, in memory: for an app name it answers the text last set for it
 * (the app versions whose statistics are switched off), or "" when none was set.
 */
public final class NetworkController {

    private static final Map<String, String> CONFIGS = new HashMap<>();

    private NetworkController() {
    }

    /** Sets the config the server answers for the app. */
    public static synchronized void setConfig(String appName, String config) {
        CONFIGS.put(appName, config);
    }

    /** The config for the request's app (its "appname" parameter). */
    public static synchronized String obtainConfig(Map<String, String> params) {
        String config = params == null ? null : CONFIGS.get(params.get("appname"));
        return config == null ? "" : config;
    }
}
