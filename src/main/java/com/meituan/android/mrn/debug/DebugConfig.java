package com.meituan.android.mrn.debug;

import android.content.Context;

import com.meituan.android.cipstorage.CipStorageCenter;

/**
 * The MRN container's debug switches: whether the debug tools are on, and whether the debugger's
 * call logging is turned off (kept in the debug storage).
 */
public final class DebugConfig {

    /** Whether the container runs with its debug tools. */
    public static boolean debugEnabled;

    /** Whether the app runs in production (metrics say "prod", else "dev"). */
    public static boolean isProd = true;

    /** The container's debug mode, and the app's build: a debug build, an online (production) one. */
    public static boolean DEBUG;
    public static boolean APP_DEBUG;
    public static boolean APP_ONLINE = true;

    private static final String STORAGE = "mrn_debug";
    private static final String KEY_LOGGING_DISABLED = "mrn_debug_logging_disabled";

    private DebugConfig() {
    }

    public static boolean isLoggingDisabled(Context context) {
        return CipStorageCenter.instance(context, STORAGE).getBoolean(KEY_LOGGING_DISABLED, false);
    }

    public static void setLoggingDisabled(Context context, boolean disabled) {
        CipStorageCenter.instance(context, STORAGE).setBoolean(KEY_LOGGING_DISABLED, disabled);
    }
}
