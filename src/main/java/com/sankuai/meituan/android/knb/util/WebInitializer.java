package com.sankuai.meituan.android.knb.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

/**
 * Starts the web container's crash reporting: the device's WebView package and version go with
 * each report.
 */
public final class WebInitializer {

    private WebInitializer() {
    }

    public static void init(Context context) {
        PackageInfo webView = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WebView.getCurrentWebViewPackage() : null;
        if (webView == null) {
            CrashReportHelper.setWebViewVersion("unknown");
            return;
        }
        CrashReportHelper.putWebInfo("WebView.Package", webView.packageName);
        CrashReportHelper.setWebViewVersion(webView.versionName);
    }
}
