package com.meituan.android.mrn.utils;

import android.content.Context;

/**
 * Helpers of the MRN container.
 */
public final class MrnUtils {

    private MrnUtils() {
    }

    /**
     * The app's name for MRN storage: its package name.
     */
    public static String getAppInfo(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
