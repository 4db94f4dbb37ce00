package com.meituan.android.paycommon.lib.utils;

import android.app.Activity;
import android.content.Intent;

/** The pay pages' error and flow-return helpers under the names the pay settings page uses (see ErrorHandler). */
public final class PayActivityHelper {
    private PayActivityHelper() {
    }

    public static void handleException(Activity activity, Exception e, Class<? extends Activity> backTo) {
        ErrorHandler.handleException(activity, e, backTo);
    }

    public static void returnToActivity(Activity activity, Class<? extends Activity> target) {
        ErrorHandler.returnTo(activity, target);
    }

    public static boolean shouldFinish(Intent intent) {
        return ErrorHandler.shouldFinish(intent);
    }
}
