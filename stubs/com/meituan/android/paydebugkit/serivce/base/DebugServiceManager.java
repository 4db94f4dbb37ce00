// Stand-in for the pay debug kit's service manager (com.meituan.android.paydebugkit, absent from the
// tree): the kit's debug services start only in a debuggable app; here it keeps whether they did.
package com.meituan.android.paydebugkit.serivce.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebugServiceManager {
    private static volatile boolean started;

    private DebugServiceManager() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        started = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isStarted() {
        return started;
    }
}
