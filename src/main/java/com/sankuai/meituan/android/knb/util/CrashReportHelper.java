/*
 * Static helpers that drive the crash reporter's "web" configuration: initialization with a fixed
 * version string, free-text log lines, and key-value extras.
 */
package com.sankuai.meituan.android.knb.util;

import android.content.Context;

import com.meituan.crashreporter.ReporterConfig;

public class CrashReportHelper {
    public static void initWebReporting(Context context) {
        ReporterConfig.getInstance("web").init();
        ReporterConfig.getInstance("web").setVersion("11.30.9");
        WebInitializer.init(context);
    }

    public static void setWebViewVersion(String webViewVersion) {
        // Goes through putWebInfo, so the value is stored as a "web" extra under the key
        // WebView.Version.
        putWebInfo("WebView.Version", webViewVersion);
    }

    public static void logWebMessage(String message) {
        ReporterConfig.getInstance("web").log(message);
    }

    public static void putWebInfo(String key, String value) {
        ReporterConfig.getInstance("web").putExtra(key, value);
    }
}
