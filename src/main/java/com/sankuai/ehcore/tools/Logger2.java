package com.sankuai.ehcore.tools;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Log and event report of the module. Reports go to the analytics server in the product; here
 * they are kept in memory (the last 100).
 */
public final class Logger2 {

    private static final String TAG = "EHCore";
    private static final List<Map<String, Object>> REPORTS = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    private static Context context;

    private Logger2() {
    }

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** An info line, also kept for the debug log dialog. */
    public static void logInfo(String msg) {
        log(msg);
        com.sankuai.ehcore.debug.LogDialog.appendLog(String.valueOf(msg));
    }

    /** A debug line with its detail, also kept for the debug log dialog. */
    public static void logDebug(String msg, String detail) {
        debug(msg + " " + detail);
        com.sankuai.ehcore.debug.LogDialog.appendLog(msg + "\n" + detail);
    }

    /** An error line, also kept for the debug log dialog. */
    public static void logError(String msg) {
        error(msg);
        com.sankuai.ehcore.debug.LogDialog.appendLog("ERROR " + msg);
    }

    /** The fields every page report carries: the environment and the host app. */
    public static Map<String, Object> getCommonParams() {
        Map<String, Object> params = envParams();
        com.sankuai.ehcore.EhCore.HostInfo host = com.sankuai.ehcore.EhCore.getCallback();
        if (host != null) {
            params.put("appName", host.getAppName());
            params.put("appVersion", host.getAppVersion());
        }
        return params;
    }

    /** The fields of a page's module state that its reports carry. */
    public static Map<String, Object> ehParams(com.sankuai.ehcore.tools.ModuleStateCache.ModuleInfo info) {
        Map<String, Object> params = getCommonParams();
        params.put("url", info.region);
        params.put("appKey", info.appKey);
        params.put("ab", info.priority);
        params.put("nonce", info.getNonce());
        return params;
    }

    /**
     * Environment fields added to every report.
     */
    public static Map<String, Object> envParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("os", "android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("package", context == null ? "" : context.getPackageName());
        return params;
    }

    public static void report(String category, String name, Map<String, Object> event) {
        Map<String, Object> copy = new HashMap<>(event == null ? new HashMap<String, Object>() : event);
        copy.put("category", category);
        copy.put("report", name);
        // the page's own event (eh.report's "event") stays; a report without one is named by its report
        if (!copy.containsKey("event")) {
            copy.put("event", name);
        }
        synchronized (REPORTS) {
            if (REPORTS.size() >= 100) {
                REPORTS.remove(0);
            }
            REPORTS.add(copy);
        }
    }

    /** A report with the bridge call it comes from. */
    public static void report(String category, String name, Map<String, Object> event, String source) {
        Map<String, Object> copy = new HashMap<>(event == null ? new HashMap<String, Object>() : event);
        copy.put("source", source);
        report(category, name, copy);
    }

    public static List<Map<String, Object>> getReports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }

    /**
     * Builds the fields of one report.
     */
    public static class EhLogEvent {
        private final Map<String, Object> fields = new HashMap<>();

        public EhLogEvent put(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        public EhLogEvent putAll(Map<String, Object> values) {
            if (values != null) {
                fields.putAll(values);
            }
            return this;
        }

        public Map<String, Object> build() {
            return new HashMap<>(fields);
        }
    }
}
