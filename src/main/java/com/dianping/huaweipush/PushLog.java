// The Huawei push channel: a vendor the push service is given; the Huawei
// push service itself does not run here (starting it is recorded).
package com.dianping.huaweipush;

import android.content.Context;

public class PushLog {

    private static boolean serviceStarted;
    private final Context context;

    public PushLog(Context context) {
        this.context = context;
    }

    public static void startService(Context context, boolean debug) {
        serviceStarted = true;
    }

    public static boolean isServiceStarted() {
        return serviceStarted;
    }
}
