package com.dianping.base.push.pushservice;

import android.content.Context;

/**
 * The push token of this device (empty until the push service registered).
 */
public final class PushTokenHelper {

    private PushTokenHelper() {
    }

    public static String e(Context context) {
        return PushServiceController.getPushToken(context);
    }
}
