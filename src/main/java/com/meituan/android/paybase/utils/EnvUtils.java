package com.meituan.android.paybase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Which build the pay SDK runs in. */
public final class EnvUtils {
    private EnvUtils() {
    }

    /** A debuggable build of the app (a debug environment). */
    public static boolean isDebugEnv(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
