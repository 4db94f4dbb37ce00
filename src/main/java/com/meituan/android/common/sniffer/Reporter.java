package com.meituan.android.common.sniffer;

import android.content.Context;
import android.util.Log;

import com.meituan.android.common.sniffer.util.GsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends sniffer reports with the app's environment. The report server is an analytics service
 * that is not available here: each report is written to the log under the tag "Sniffer" as JSON.
 */
public final class Reporter {
    public static final String TAG = "Sniffer";
    /** The app moved to the background. */
    public static final int CONDITION_BACKGROUND = 1;

    private static volatile Context context;
    private static volatile IEnvGetter envGetter;

    private Reporter() {
    }

    static void init(Context ctx, IEnvGetter getter) {
        context = ctx;
        envGetter = getter;
    }

    public static void report(Map<String, Object> data) {
        Map<String, Object> body = new LinkedHashMap<>();
        IEnvGetter getter = envGetter;
        if (getter != null) {
            Map<String, String> env = getter.getEnv();
            if (env != null) {
                body.putAll(env);
            }
        }
        body.putAll(data);
        Log.i(TAG, GsonUtil.getPlumpGson().toJson(body));
    }

    /**
     * A report of a state change rather than of a data point, e.g. CONDITION_BACKGROUND.
     */
    public static void conditionReport(int condition, Map<String, String> extra) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("condition", condition);
        if (extra != null) {
            data.put("extra", extra);
        }
        report(data);
    }

    public static void reportCrash(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, "sniffer crash", throwable);
        }
    }
}
