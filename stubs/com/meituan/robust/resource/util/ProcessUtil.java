// Stand-in for the Robust hot-patch runtime (com.meituan.robust): nothing installs a patch here, so every method runs its own body.
package com.meituan.robust.resource.util;

import android.app.Application;

/** The name of the process this code runs in. */
public final class ProcessUtil {
    private ProcessUtil() {
    }

    public static String getCurrentProcessName() {
        return Application.getProcessName();
    }
}
