package com.huawei.android.pushagent.utils;

import android.content.Context;
import android.content.Intent;

/**
 * What the system offers the push agent.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /** Whether the system framework itself ("android") hosts the push service. */
    public static boolean isFrameworkPush(Context context) {
        Intent register = new Intent("com.huawei.android.push.intent.REGISTER").setPackage("android");
        return !context.getPackageManager().queryIntentServices(register, 0).isEmpty();
    }
}
