// Stand-in for the hybrid SDK's app helpers (package neohybrid.util, absent from the tree).
package com.meituan.android.neohybrid.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppUtils {
    private AppUtils() {
    }

    /** A debuggable build of the app. */
    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
