package com.dianping.base.push.pushservice;

import android.content.Context;

/**
 * Sends push state reports to the push server (through {@link PushMessageDispatcher}).
 */
public final class PushStatsSender {

    private final Context context;

    private PushStatsSender(Context context) {
        this.context = context;
    }

    public static PushStatsSender getInstance(Context context) {
        return new PushStatsSender(context);
    }

    public void send(String report) {
        PushMessageDispatcher.getInstance(context).dispatch(report);
    }
}
