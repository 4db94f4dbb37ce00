package com.dianping.base.push.pushservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends push state reports to the push server. The push server is a service that can't be had
 * here: the reports are kept in the order they were sent.
 */
public final class PushMessageDispatcher {

    private static final PushMessageDispatcher INSTANCE = new PushMessageDispatcher();
    private final List<String> sent = new ArrayList<>();

    private PushMessageDispatcher() {
    }

    public static PushMessageDispatcher getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void dispatch(String report) {
        if (report != null) {
            sent.add(report);
        }
    }

    public synchronized List<String> getSentReports() {
        return new ArrayList<>(sent);
    }
}
