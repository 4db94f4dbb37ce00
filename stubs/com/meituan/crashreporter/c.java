// Stands in for the maker's crash reporting SDK (crash server client).
package com.meituan.crashreporter;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The crash reporter: once started it records each uncaught exception with the app's info and
 * tells the listeners, then lets the previous handler run. Uploading crashes to the crash server
 * is a stand-in that keeps them in memory.
 */
public final class c {

    private static final c INSTANCE = new c();
    private static final List<b> LISTENERS = new CopyOnWriteArrayList<>();
    private final List<JSONObject> crashes = new ArrayList<>();
    private boolean debug;
    private d appInfo;
    private boolean started;

    private c() {
    }

    public static c e() {
        return INSTANCE;
    }

    public static void a(b listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public void a(boolean debuggable) {
        this.debug = debuggable;
    }

    public synchronized void a(Context context, d info) {
        this.appInfo = info;
        if (started) {
            return;
        }
        started = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                record(thread, error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
        for (b listener : LISTENERS) {
            listener.a();
        }
    }

    JSONObject record(Thread thread, Throwable error) {
        JSONObject crash = new JSONObject();
        try {
            crash.put("thread", thread == null ? "" : thread.getName());
            crash.put("crash", String.valueOf(error));
            crash.put("crashTime", String.valueOf(System.currentTimeMillis()));
            crash.put("loganId", appInfo == null ? UUID.randomUUID().toString() : appInfo.a());
            crash.put("debug", debug);
        } catch (JSONException e) {
            // keys are valid
        }
        synchronized (this) {
            crashes.add(crash);
        }
        for (b listener : LISTENERS) {
            listener.a(crash);
        }
        return crash;
    }

    public synchronized List<JSONObject> getCrashes() {
        return new ArrayList<>(crashes);
    }
}
