package com.dianping.base.push.pushservice;

import android.content.Context;

/**
 * Sends push state reports to the push server (through {@link PushMessageDispatcher}).
 */
public final class PushResultReporter {

    private final Context context;

    private PushResultReporter(Context context) {
        this.context = context;
    }

    public static PushResultReporter get(Context context) {
        return new PushResultReporter(context);
    }

    public void report(String report) {
        PushMessageDispatcher.getInstance(context).dispatch(report);
    }
}
