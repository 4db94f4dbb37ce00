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
        copy.put("event", name);
        synchronized (REPORTS) {
            if (REPORTS.size() >= 100) {
                REPORTS.remove(0);
            }
            REPORTS.add(copy);
        }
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
