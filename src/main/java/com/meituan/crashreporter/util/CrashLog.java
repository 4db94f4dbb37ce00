/*
 * Sends a message to the Android log under the CrashReporter tag only while ReporterConfig.debug
 * is true; otherwise the message is dropped.
 */
package com.meituan.crashreporter.util;

import android.util.Log;

import com.meituan.crashreporter.ReporterConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CrashLog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logDebug(String msg) {
        // When PatchProxy accepts the call through changeQuickRedirect, accessDispatch handles it
        // and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, true, "99a01bb76898eff34ac484e0229b2a62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, true, "99a01bb76898eff34ac484e0229b2a62");
            return;
        }
        if (ReporterConfig.debug) {
            Log.d("CrashReporter", msg);
        }
    }
}
