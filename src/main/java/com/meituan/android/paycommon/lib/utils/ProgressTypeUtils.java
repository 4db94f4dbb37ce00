package com.meituan.android.paycommon.lib.utils;

/**
 * The kind of progress a pay page shows while a request runs (0: the default spinner).
 */
public final class ProgressTypeUtils {
    private static volatile int progressType;

    private ProgressTypeUtils() {
    }

    public static int getProgressType() {
        return progressType;
    }

    public static void setProgressType(int type) {
        progressType = type;
    }
}
