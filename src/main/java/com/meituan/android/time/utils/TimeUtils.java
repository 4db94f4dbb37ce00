package com.meituan.android.time.utils;

import android.content.SharedPreferences;

/**
 * Helpers of the server-time module.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Writes the editor's changes without blocking the caller. */
    public static void commit(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }
}
