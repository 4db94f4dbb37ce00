package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.base.push.pushservice.util.PushTimeUtil;

/**
 * The push service's clock, the one message expiry is read against.
 */
public final class PushClock {

    private PushClock() {
    }

    public static long currentTimeMillis(Context context) {
        return PushTimeUtil.getCurrentTime(context);
    }
}
