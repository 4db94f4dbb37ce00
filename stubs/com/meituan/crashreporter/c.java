// Stands in for the maker's crash reporting SDK (crash server client).
package com.meituan.crashreporter;

import android.content.Context;

import com.meituan.crashreporter.crash.CrashReportManager;
import com.meituan.crashreporter.crash.CrashWorker;
import com.meituan.snare.BuildOptions;
import com.meituan.snare.CrashHandler;
import com.meituan.snare.ExceptionCallback;
import com.meituan.snare.ExceptionMonitor;
import com.meituan.snare.o;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The crash reporter: once started, the first commit's crash handler (snare's CrashHandler) takes
 * every uncaught exception, writes its tombstone and hands the stack to the exception monitor,
 * whose callback has the crash worker record it with the app's info; the listeners are told of
 * each crash. Uploading crashes to the crash server is a stand-in that keeps them in memory.
 */
public final class c {

    private static final c INSTANCE = new c();
    private static final List<b> LISTENERS = new CopyOnWriteArrayList<>();
    private final List<JSONObject> crashes = new ArrayList<>();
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
        ReporterConfig.debug = debuggable;
    }

    public synchronized void a(Context context, d info) {
        ReporterConfig.getInstance().set(context, info);
        if (started) {
            return;
        }
        started = true;
        Context app = ReporterConfig.getInstance().getContext();
        CrashReportManager.getInstance().init(app);
        final CrashWorker worker = new CrashWorker(app);
        ExceptionMonitor.getInstance().init(app);
        ExceptionMonitor.getInstance().registerCallback(new ExceptionCallback() {
            @Override
            public void onException(String message, boolean isNative, boolean isJNI) {
                worker.reportCrash(message, ReporterConfig.getReportInfo(), "crash", true, !isNative);
            }
        });
        BuildOptions options = new BuildOptions();
        o nativeOptions = info == null ? null : info.d();
        if (nativeOptions != null) {
            options.setTag(nativeOptions.processName).setAppVersion(nativeOptions.version)
                    .setDeviceId(nativeOptions.deviceId).setLogEnabled(nativeOptions.log)
                    .setDumpEnabled(nativeOptions.dump).setUploadEnabled(nativeOptions.upload);
            options.enableThread = nativeOptions.threads;
            options.stackTraceEnabled = nativeOptions.fds;
        }
        CrashHandler.getInstance().init(app, options);
        for (b listener : LISTENERS) {
            listener.a();
        }
    }

    /** Keeps a crash report and tells the listeners. */
    public void a(JSONObject crash) {
        synchronized (this) {
            crashes.add(crash);
        }
        for (b listener : LISTENERS) {
            listener.a(crash);
        }
    }

    public synchronized List<JSONObject> getCrashes() {
        return new ArrayList<>(crashes);
    }
}
