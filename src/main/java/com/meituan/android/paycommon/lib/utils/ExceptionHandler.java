package com.meituan.android.paycommon.lib.utils;

import android.app.Activity;

/**
 * Handles a failed pay request of a page the way the pay pages do (see ErrorHandler): the message,
 * and the flow's way back to the given page where the error ends it.
 */
public final class ExceptionHandler {
    private ExceptionHandler() {
    }

    public static void handle(Activity activity, Exception e, Class<? extends Activity> backTo) {
        ErrorHandler.handle(activity, e, backTo);
    }
}
