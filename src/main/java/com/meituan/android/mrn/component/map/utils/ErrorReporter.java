package com.meituan.android.mrn.component.map.utils;

import com.meituan.android.mrn.component.map.MRNMapPackage;

/** Reports an error of the map views (a bad prop, a map that can't be made) to the map package's log. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable error, String type) {
        MRNMapPackage.getLogger().log("MRNMap", "error", error, type);
    }
}
