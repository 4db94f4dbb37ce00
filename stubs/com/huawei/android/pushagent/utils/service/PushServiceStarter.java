// Stands in for the Huawei push agent's service starter (a vendor push service): starts the
// agent's push service in this app with the intent.
package com.huawei.android.pushagent.utils.service;

import android.content.Context;
import android.content.Intent;

public final class PushServiceStarter {

    private PushServiceStarter() {
    }

    public static void startService(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }
}
