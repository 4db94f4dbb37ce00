// Stands in for the maker's crash reporting SDK (crash server client): its config holder.
package com.meituan.crashreporter;

import android.content.Context;

import com.meituan.crashreporter.crash.CrashReportManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context and app info the crash reporter was started with, its debug switch, and the entry
 * that reports a caught exception.
 */
public final class ReporterConfig {

    public static boolean debug;
    private static final ReporterConfig INSTANCE = new ReporterConfig();
    private Context context;
    private d appInfo;

    private ReporterConfig() {
    }

    public static ReporterConfig getInstance() {
        return INSTANCE;
    }

    private static final java.util.Map<String, Module> MODULES = new java.util.LinkedHashMap<>();

    /** The report settings of an SDK module (its version, extras and log lines), made when first asked. */
    public static synchronized Module getInstance(String module) {
        Module config = MODULES.get(module);
        if (config == null) {
            config = new Module();
            MODULES.put(module, config);
        }
        return config;
    }

    /** A module's part of each report, once the module started its reporting. */
    public static final class Module {
        private boolean started;
        private String version;
        private final java.util.Map<String, String> extras = new java.util.LinkedHashMap<>();
        private final java.util.List<String> logs = new java.util.ArrayList<>();

        public synchronized void init() {
            started = true;
        }

        public synchronized void setVersion(String version) {
            this.version = version;
        }

        public synchronized void putExtra(String key, String value) {
            extras.put(key, value);
        }

        /** A log line kept for the reports (the last 50). */
        public synchronized void log(String message) {
            logs.add(message);
            if (logs.size() > 50) {
                logs.remove(0);
            }
        }

        synchronized JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("version", version);
            json.put("extras", new JSONObject(extras));
            json.put("logs", new org.json.JSONArray(logs));
            return json;
        }
    }

    synchronized void set(Context context, d appInfo) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appInfo = appInfo;
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized d getAppInfo() {
        return appInfo;
    }

    /** The app's info added to each report. */
    public static JSONObject getReportInfo() {
        d info = INSTANCE.getAppInfo();
        JSONObject json = new JSONObject();
        synchronized (ReporterConfig.class) {
            try {
                JSONObject modules = new JSONObject();
                for (java.util.Map.Entry<String, Module> module : MODULES.entrySet()) {
                    if (module.getValue().started) {
                        modules.put(module.getKey(), module.getValue().toJson());
                    }
                }
                if (modules.length() > 0) {
                    json.put("modules", modules);
                }
            } catch (JSONException e) {
                // keys are valid
            }
        }
        if (info == null) {
            return json;
        }
        try {
            json.put("uuid", info.a());
            json.put("channel", info.b());
            json.put("userId", info.f());
            json.put("appVersion", info.i());
            json.put("cityId", info.l());
        } catch (JSONException e) {
            // keys are valid
        }
        return json;
    }

    /** Reports a caught exception of the type and category through the crash report manager. */
    public static void reportException(Throwable ex, int type, String category, boolean upload) {
        CrashReportManager.getInstance().report(ex, type, category, upload);
    }
}
