package com.dianping.base.push.pushservice;

import android.content.Context;

/**
 * Sends push state reports to the push server (through {@link PushMessageDispatcher}).
 */
public final class PushDispatcher {

    private final Context context;

    private PushDispatcher(Context context) {
        this.context = context;
    }

    public static PushDispatcher getInstance(Context context) {
        return new PushDispatcher(context);
    }

    public void sendMessage(String report) {
        PushMessageDispatcher.getInstance(context).dispatch(report);
    }
}
