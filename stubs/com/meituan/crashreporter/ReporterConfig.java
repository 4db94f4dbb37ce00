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
