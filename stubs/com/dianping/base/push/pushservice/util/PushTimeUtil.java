// Stands in for the push SDK's time helper (com.dianping.base.push.pushservice.util, not in the
// tree): the push server's clock, here the device's.
package com.dianping.base.push.pushservice.util;

import android.content.Context;

public final class PushTimeUtil {

    private PushTimeUtil() {
    }

    public static long getCurrentTime(Context context) {
        return System.currentTimeMillis();
    }
}
