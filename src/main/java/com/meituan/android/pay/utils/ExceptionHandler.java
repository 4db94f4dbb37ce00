package com.meituan.android.pay.utils;

import android.app.Activity;

import com.meituan.android.paycommon.lib.utils.ErrorHandler;

/**
 * Shows a failed pay step's request to the user: the pay server's own message, or a "try later" text
 * when the request got no answer. The scene names the pay step the request belonged to.
 */
public final class ExceptionHandler {
    private ExceptionHandler() {
    }

    public static void handleException(Activity activity, Exception e, int scene) {
        ErrorHandler.handleException(activity, e, activity == null ? null : activity.getClass());
    }
}
