// Stands in for the Huawei push agent's vote of the app that hosts the push service (a vendor push
// service): the first installed package with a service for the agent's register action, or null.
package com.huawei.android.pushagent.utils.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class VotedPackageResolver {

    private VotedPackageResolver() {
    }

    public static String resolve(Context context) {
        List<ResolveInfo> hosts = context.getPackageManager()
                .queryIntentServices(new Intent("com.huawei.android.push.intent.REGISTER"), 0);
        return hosts == null || hosts.isEmpty() ? null : hosts.get(0).serviceInfo.packageName;
    }
}
