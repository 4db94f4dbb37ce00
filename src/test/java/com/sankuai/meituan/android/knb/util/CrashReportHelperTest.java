package com.sankuai.meituan.android.knb.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.meituan.crashreporter.ReporterConfig;
import com.meituan.retail.android.app.RetailApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import server.RetailServer;

/**
 * KNB crash reporting (CrashReportHelper, WebInitializer): the app's web core init starts the
 * container's crash reporting, so each crash report carries the container's version and the
 * device's WebView package and version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class CrashReportHelperTest {

    /** The backend address setting as found: it is JVM-wide, other sandboxes' apps read it. */
    private String apiBase;

    @org.junit.Before
    public void keepApiBase() {
        apiBase = System.getProperty(RetailServer.API_BASE_PROPERTY);
    }

    @org.junit.After
    public void restoreApiBase() {
        if (apiBase == null) {
            System.clearProperty(RetailServer.API_BASE_PROPERTY);
        } else {
            System.setProperty(RetailServer.API_BASE_PROPERTY, apiBase);
        }
    }

    @Test
    public void appStartPutsTheContainerAndWebViewVersionsIntoCrashReports() throws Exception {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        webView.versionName = "120.0.6099.43";
        ShadowWebView.setCurrentWebViewPackage(webView);
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        // the backend first: the app's network client is made on its address as the app starts
        RetailServer.start();
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject web = ReporterConfig.getReportInfo().getJSONObject("modules").getJSONObject("web");
        assertEquals("11.30.9", web.getString("version"));
        assertEquals("120.0.6099.43", web.getJSONObject("extras").getString("WebView.Version"));
        assertEquals("com.android.webview", web.getJSONObject("extras").getString("WebView.Package"));
    }
}
