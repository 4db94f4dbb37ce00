package com.dianping.networklog;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Front of the local log (Logan): lines are written with a type and tags and kept (the last 500)
 * until flushed; uploading them to the log server is a stand-in that only records the request.
 */
public final class a {

    private static final int MAX = 500;
    private static final List<String> LINES = new ArrayList<>();
    private static final List<String> UPLOADS = new ArrayList<>();
    private static Context context;
    private static int type;

    private a() {
    }

    public static synchronized void a(Context ctx, int logType) {
        context = ctx == null ? null : ctx.getApplicationContext();
        type = logType;
    }

    public static void a(String msg, int logType) {
        a(msg, logType, new String[0]);
    }

    public static synchronized void a(String msg, int logType, String[] tags) {
        if (LINES.size() >= MAX) {
            LINES.remove(0);
        }
        StringBuilder line = new StringBuilder().append(logType).append(' ');
        if (tags != null) {
            for (String tag : tags) {
                line.append('[').append(tag).append(']');
            }
        }
        LINES.add(line.append(' ').append(msg).toString());
        Log.d("networklog", String.valueOf(msg));
    }

    /**
     * Asks for the logs of the given days to be uploaded for this device or user.
     */
    public static synchronized void a(String[] days, String unionId) {
        UPLOADS.add(unionId);
    }

    /**
     * Flushes what was written.
     */
    public static synchronized void b() {
        LINES.clear();
    }

    public static synchronized List<String> getLines() {
        return new ArrayList<>(LINES);
    }
}
