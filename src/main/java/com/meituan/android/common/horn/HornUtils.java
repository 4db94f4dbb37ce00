package com.meituan.android.common.horn;

import android.content.Context;

import com.meituan.uuid.ProcessUtils;

/**
 * Helpers of the config client.
 */
public final class HornUtils {

    private HornUtils() {
    }

    /** Whether this is the app's main process (the one named like the package). */
    public static boolean isMainProcess(Context context) {
        return context != null && ProcessUtils.isMainProcess(context);
    }
}
