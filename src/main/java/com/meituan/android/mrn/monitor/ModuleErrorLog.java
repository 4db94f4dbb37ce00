package com.meituan.android.mrn.monitor;

import android.util.Log;

/**
 * The MRN monitor's log of failures in native modules.
 */
public final class ModuleErrorLog {

    private ModuleErrorLog() {
    }

    /** Logs a failure of the module. */
    public static void c(String module, String message) {
        Log.e("MRN-" + module, String.valueOf(message));
    }
}
