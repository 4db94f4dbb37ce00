package com.meituan.android.mrn.engine;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CipStorageCenter;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The update service's environments and the host bundles are checked against: the environment the
 * debug page stored, and its server; the system property {@link #UPDATE_HOST_PROPERTY} points the
 * check at another server (this machine's).
 */
public final class EnvironmentUtils {

    public static final String UPDATE_HOST_PROPERTY = "mrn.update.host";
    /** Where the debug page keeps the chosen environment (MRNUpdaterModule's storage key). */
    public static final String STORAGE = "mrn_default";
    public static final String KEY_ENVIRONMENT = "mrn-mrn_check_update_environment";

    private static final Map<String, String> SERVERS = new LinkedHashMap<>();

    static {
        SERVERS.put("product", "https://updates.example/");
        SERVERS.put("test", "http://updates-test.example/");
        SERVERS.put("staging", "http://updates-staging.example/");
    }

    private EnvironmentUtils() {
    }

    public static List<String> getEnvironments() {
        return Arrays.asList(SERVERS.keySet().toArray(new String[0]));
    }

    public static String getEnvironment(Context context) {
        String environment = CipStorageCenter.instance(context, STORAGE).getString(KEY_ENVIRONMENT, "product");
        return SERVERS.containsKey(environment) ? environment : "product";
    }

    /** The update service's host, ending in "/". */
    public static String getCheckUpdateHost(Context context) {
        String host = System.getProperty(UPDATE_HOST_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            host = SERVERS.get(getEnvironment(context));
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
