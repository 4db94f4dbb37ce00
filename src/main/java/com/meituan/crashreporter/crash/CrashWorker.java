package com.meituan.crashreporter.crash;

import android.content.Context;

import com.meituan.crashreporter.ReporterConfig;
import com.meituan.crashreporter.c;
import com.meituan.crashreporter.lifecycle.ActivityLifecycleTracker;
import com.meituan.crashreporter.util.CrashUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Turns a crash's stack into a report (category, time, page, app info) and hands it to the
 * reporter, unless the app's report strategy declines it.
 */
public class CrashWorker {

    private final Context context;

    public CrashWorker(Context context) {
        this.context = context;
    }

    public void init() {
        if (context instanceof android.app.Application) {
            ActivityLifecycleTracker.getInstance();
        }
    }

    public JSONObject reportCrash(String stack, JSONObject info, String category, boolean upload, boolean isJava) {
        b strategy = ReporterConfig.getInstance().getAppInfo() == null ? null
                : ReporterConfig.getInstance().getAppInfo().n();
        String type = isJava ? "java" : "native";
        if (strategy != null && !strategy.a(type, !isJava)) {
            return null;
        }
        JSONObject crash = new JSONObject();
        try {
            crash.put("crash", stack);
            crash.put("category", category);
            crash.put("type", type);
            crash.put("upload", upload);
            crash.put("crashTime", CrashUtils.formatDate(new Date()));
            crash.put("page", ActivityLifecycleTracker.currentPage);
            crash.put("info", info);
            crash.put("loganId", info == null ? "" : info.optString("uuid"));
        } catch (JSONException e) {
            // keys are valid
        }
        c.e().a(crash);
        return crash;
    }
}
