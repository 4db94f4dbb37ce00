package com.meituan.retail.elephant.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dianping.titans.widget.TitleBarView;

import com.meituan.retail.android.app.RetailApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.RetailServer;

/**
 * KNB page loading view (WebClientDelegate over WebPage): on the app's common web screen the
 * page shows the app's loading view over itself while a url loads, and takes it away when the url
 * finished or failed; the page's title shows in the screen's title bar; a page on a host not the app's
 * own gets no account token or id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class CommonWebLoadingTest {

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

    private static View find(ViewGroup root, Class<?> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadingViewCoversThePageWhileAUrlLoads() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        String page = RetailServer.start().url() + "retailc/activity?from=test";
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();

        CommonWebActivity.startInContext(app, page);
        Intent started = shadowOf(app).getNextStartedActivity();
        CommonWebActivity screen = Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = (WebView) find((ViewGroup) screen.getWindow().getDecorView(), WebView.class);
        assertNotNull(view);
        ViewGroup frame = (ViewGroup) view.getParent();
        int children = frame.getChildCount();

        shadowOf(view).getWebViewClient().onPageStarted(view, page, null);
        assertEquals(children + 1, frame.getChildCount());
        View loading = frame.getChildAt(children);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // another url starting keeps one loading view
        shadowOf(view).getWebViewClient().onPageStarted(view, page + "&p=2", null);
        assertEquals(children + 1, frame.getChildCount());
        shadowOf(view).getWebViewClient().onPageFinished(view, page + "&p=2");
        assertEquals(children, frame.getChildCount());
        assertNull(loading.getParent());

        shadowOf(view).getWebViewClient().onPageStarted(view, page, null);
        assertEquals(children + 1, frame.getChildCount());
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", page);
        assertEquals(children, frame.getChildCount());
    }

    @Test
    public void aPageOnAnotherHostGetsNoAccountTokenOrId() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailServer.start();
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();

        CommonWebActivity.startInContext(app, "https://shop.test/c?z=3");
        CommonWebActivity screen = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = (WebView) find((ViewGroup) screen.getWindow().getDecorView(), WebView.class);
        android.net.Uri loaded = android.net.Uri.parse(shadowOf(view).getLastLoadedUrl());
        assertEquals("shop.test", loaded.getHost());
        assertNull(loaded.getQueryParameter("token"));
        assertNull(loaded.getQueryParameter("userid"));
    }

    @Test
    public void thePagesTitleShowsInTheScreensTitleBar() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        String page = RetailServer.start().url() + "retailc/activity?from=title";
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();

        CommonWebActivity.startInContext(app, page);
        CommonWebActivity screen = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        WebView view = (WebView) find(decor, WebView.class);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Plum Week");

        TextView title = (TextView) find((ViewGroup) find(decor, TitleBarView.class), TextView.class);
        assertEquals("Plum Week", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
    }
}
