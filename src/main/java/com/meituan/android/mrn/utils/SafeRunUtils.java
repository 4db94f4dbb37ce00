/*
 * Forwards a throwable to the crash reporter, swallowing any error the reporting itself throws.
 */
package com.meituan.android.mrn.utils;

import com.meituan.crashreporter.ReporterConfig;

public class SafeRunUtils {

    public static void reportCrash(Throwable e) {
        try {
            ReporterConfig.reportException(e, 1, "safeRun", false);
        } catch (Throwable ignore) {
        }
    }
}
