package com.meituan.uuid;

import android.content.Context;

/**
 * Helpers of the UUID SDK.
 */
public final class UUIDUtils {

    private UUIDUtils() {
    }

    /** The application context of context (context itself when it has none). */
    public static Context getAppContext(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return context;
        }
        return context.getApplicationContext();
    }
}
