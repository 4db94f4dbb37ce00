package com.sankuai.ehcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.webview.RetailWebActivity;
import com.sankuai.ehcore.bridge.knb.EnhanceShowJsHandler;
import com.sankuai.ehcore.debug.LogDialog;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.module.core.PageViewRegistry;
import com.sankuai.ehcore.skeleton.bean.StyleContentInfo;
import com.sankuai.ehcore.skeleton.view.RotatingTextView;
import com.sankuai.ehcore.skeleton.view.ShimmerView;
import com.sankuai.ehcore.skeleton.view.RoundedBackgroundView;
import com.sankuai.ehcore.tools.Logger2;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.RetailServer;

/**
 * EH core on the app's web page: RetailWebActivity's fragment (ehcore.a) wraps pages the
 * module takes (ehwebview=1) in the EH layer (EhViewWrapper.createView), which the eh.* bridge
 * methods reach; the skeleton a page names is fetched and drawn (SkeletonViewRenderer), a
 * finished autoshow page shows itself once it reports content (ResultCallback) or its view is
 * watched (ImageDetector), and the ehdebug button (ClickListener) opens the log dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class EhViewWrapperTest {

    private RetailApplication app;
    private String page;
    private HttpServer site;
    private ActivityController<RetailWebActivity> controller;
    private final java.util.concurrent.atomic.AtomicInteger skeletonFetches = new java.util.concurrent.atomic.AtomicInteger();

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        // the backend first: the app's network client is made on its address as the app starts
        RetailServer server = RetailServer.start();
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
        page = server.url() + "retailc/activity?from=test";
        // the page's skeleton: one block 100 units down, the screen's width, 100 units high, and a
        // text line (its words from the page's eh_slogan parameter where it has one)
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/skeleton/home.json", exchange -> {
            skeletonFetches.incrementAndGet();
            byte[] body = ("{\"content\":{\"type\":1,\"data\":\"" + vlq(0, 1000, 7500, 1000, 8)
                    + "\",\"conf\":{\"c\":\"DDDDDD\"},\"dataV2\":{\"type\":1,\"data\":[{\"tag\":2,\"id\":\"slogan\","
                    + "\"layout\":{\"p\":[0,300,7500,500,0]},\"content\":[\"Fresh\"]}]}}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // a shimmer skeleton of two blocks: the first given no colour (dropped), the second red
        site.createContext("/skeleton/shimmer.json", exchange -> {
            byte[] body = ("{\"content\":{\"type\":1,\"data\":\"" + vlq(0, 1000, 7500, 1000, 8) + "," + vlq(0, 3000, 7500, 1000, 8)
                    + "\",\"style\":{\"0\":{\"color\":\"\"},\"1\":{\"color\":\"FF0000\"}}}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        site.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LogDialog.clearLog();
        HornConfig.updateConfig("{}");
        site.stop(0);
    }

    /** Base64 VLQ of one group of values, as the skeleton's "data" holds them. */
    private static String vlq(int... values) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder out = new StringBuilder();
        for (int value : values) {
            int v = value < 0 ? ((-value) << 1) | 1 : value << 1;
            do {
                int digit = v & 31;
                v >>>= 5;
                out.append(alphabet.charAt(v > 0 ? digit | 32 : digit));
            } while (v > 0);
        }
        return out.toString();
    }

    private RetailWebActivity open(String url) {
        Intent intent = new Intent(app, RetailWebActivity.class).putExtra(RetailWebActivity.EXTRA_URL, url);
        assertEquals(RetailWebActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        controller = Robolectric.buildActivity(RetailWebActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static View pageView(RetailWebActivity screen) {
        return ((ViewGroup) screen.findViewById(R.id.fragment_stub)).getChildAt(0);
    }

    private static WebView webView(RetailWebActivity screen) {
        return webViewIn(pageView(screen));
    }

    /** The page calls a bridge method as its script does (prompt with a JSON call). */
    private static void call(WebView web, String method, String args) throws Exception {
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object onDone = java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        JsPromptResult result = (JsPromptResult) JsPromptResult.class.getConstructor(receiver).newInstance(onDone);
        String message = new JSONObject().put("method", method).put("args", new JSONObject(args)).put("callbackId", "1").toString();
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), message, "", result));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View skeleton(RetailWebActivity screen) {
        ViewGroup layer = (ViewGroup) pageView(screen);
        View top = layer.getChildAt(layer.getChildCount() - 1);
        return top instanceof RelativeLayout ? top : null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void enhancedPageGetsTheLayerWhoseDebugButtonOpensTheLog() throws Exception {
        RetailWebActivity screen = open(page + "&ehwebview=1&ehdebug=1");

        View view = pageView(screen);
        assertTrue(view instanceof FrameLayout);
        WebView web = webView(screen);
        // the layer over the page's own view (its title bar over its web view)
        assertSame(view, web.getParent().getParent().getParent());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" EH/7.4.1"));
        assertNotNull(PageViewRegistry.find(screen));
        // the debug button over the page opens the module's log, with what the layer logged
        TextView debug = (TextView) ((ViewGroup) view).getChildAt(1);
        assertEquals("EH", debug.getText().toString());
        debug.performClick();
        LogDialog dialog = (LogDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.debug_tv_log)).getText().toString().contains("EH 已启动"));

        // leaving the screen releases the core and reports whether the page was left blank
        controller.pause().stop().destroy();
        controller = null;
        assertNull(PageViewRegistry.find(screen));
        boolean reported = false;
        for (Map<String, Object> report : Logger2.getReports()) {
            reported |= "whiteScreen".equals(report.get("event")) && String.valueOf(report.get("url")).startsWith(page);
        }
        assertTrue(String.valueOf(Logger2.getReports()), reported);
    }

    @Test
    public void plainPageKeepsItsWebViewAndTheBridgeFindsNoCore() throws Exception {
        RetailWebActivity screen = open(page);
        // the page's own view (its title bar over its web view), no layer over it
        assertSame(pageView(screen), webView(screen).getParent().getParent());
        assertNull(PageViewRegistry.find(screen));
        assertFalse(webView(screen).getSettings().getUserAgentString().contains("EH/"));
        String before = shadowOf(webView(screen)).getLastEvaluatedJavascript();
        call(webView(screen), "eh.showSkeleton", "{\"url\":\"http://127.0.0.1:" + site.getAddress().getPort() + "/skeleton/home.json\"}");
        String answer = shadowOf(webView(screen)).getLastEvaluatedJavascript();
        assertTrue(answer, answer != null && !answer.equals(before) && answer.contains("30009"));
    }

    @Test
    public void skeletonThePageNamesIsDrawnUntilThePageAsksToBeShown() throws Exception {
        RetailWebActivity screen = open(page + "&ehwebview=1&eh_slogan=Today");
        WebView web = webView(screen);

        call(web, "eh.showSkeleton", "{\"url\":\"http://127.0.0.1:" + site.getAddress().getPort() + "/skeleton/home.json\"}");
        assertNotNull(skeleton(screen));
        waitFor(() -> skeleton(screen) != null && ((ViewGroup) skeleton(screen)).getChildCount() > 0);
        ViewGroup layer = (ViewGroup) skeleton(screen);
        assertEquals(2, layer.getChildCount());
        RoundedBackgroundView block = (RoundedBackgroundView) layer.getChildAt(0);
        // 1000 and 7500 units are 100 and 750 of the 750-unit design width
        int width = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, block.getLayoutParams().width, 2);
        assertEquals(width / 7.5, block.getY(), 2);
        RotatingTextView line = (RotatingTextView) layer.getChildAt(1);
        assertEquals("Today", ((TextView) line.getChildAt(0)).getText().toString());

        call(web, "eh.show", "{}");
        assertNull(skeleton(screen));
    }

    @Test
    public void showAnswersThePageOnce() throws Exception {
        RetailWebActivity screen = open(page + "&ehwebview=1");
        EnhanceShowJsHandler show = new EnhanceShowJsHandler();
        show.setJsHost(ReflectionHelpers.getField(shadowOf(webView(screen)).getWebChromeClient(), "jsHost"));
        List<String> answers = new ArrayList<>();
        show.setResultListener((id, json) -> answers.add(json));
        show.exec();
        assertEquals(Arrays.asList("{\"status\":\"success\"}"), answers);
    }

    @Test
    public void skeletonItemOfAnUnknownTagIsLeftOutAndTheOthersDrawn() throws Exception {
        site.createContext("/skeleton/tags.json", exchange -> {
            byte[] body = ("{\"content\":{\"type\":1,\"data\":\"" + vlq(0, 1000, 7500, 1000, 8)
                    + "\",\"dataV2\":{\"type\":1,\"data\":[{\"tag\":9,\"layout\":{\"p\":[0,300,7500,500,0]}},"
                    + "{\"tag\":1,\"layout\":{\"p\":[0,400,7500,500,0]}}]}}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        RetailWebActivity screen = open(page + "&ehwebview=1");
        call(webView(screen), "eh.showSkeleton", "{\"url\":\"http://127.0.0.1:" + site.getAddress().getPort() + "/skeleton/tags.json\"}");
        waitFor(() -> skeleton(screen) != null && ((ViewGroup) skeleton(screen)).getChildCount() > 1);
        assertEquals(2, ((ViewGroup) skeleton(screen)).getChildCount());
    }

    @Test
    public void shimmerSwitchDrawsTheSkeletonAsOneShimmerWithoutItsUncolouredBlocks() throws Exception {
        HornConfig.updateConfig("{\"shimmerEnabled\":true}");
        RetailWebActivity screen = open(page + "&ehwebview=1");
        call(webView(screen), "eh.showSkeleton", "{\"url\":\"http://127.0.0.1:" + site.getAddress().getPort() + "/skeleton/shimmer.json\"}");
        waitFor(() -> skeleton(screen) != null && ((ViewGroup) skeleton(screen)).getChildCount() > 0);
        ViewGroup layer = (ViewGroup) skeleton(screen);
        assertEquals(1, layer.getChildCount());
        ShimmerView shimmer = (ShimmerView) layer.getChildAt(0);
        assertEquals(1, ReflectionHelpers.<java.util.List<?>>getField(shimmer, "rectData").size());
        Map<Integer, StyleContentInfo> styles = ReflectionHelpers.getField(shimmer, "styleMap");
        assertEquals(Color.RED, styles.get(1).getParsedColor());
    }

    @Test
    public void whitelistedPageIsTakenAndItsSkeletonPrefetchedOnceLoaded() throws Exception {
        String skeletonUrl = "http://127.0.0.1:" + site.getAddress().getPort() + "/skeleton/home.json";
        String base = page.substring(0, page.indexOf('?'));
        HornConfig.updateConfig("{\"whitelist\":[{\"url\":\"" + base + "\",\"prefetch\":{\"skeleton\":\"" + skeletonUrl + "\"}}]}");
        RetailWebActivity screen = open(page);
        assertTrue(pageView(screen) instanceof FrameLayout);
        assertNotNull(PageViewRegistry.find(screen));

        // the finished page prefetches the skeleton its whitelist entry names; showing it later takes the kept one
        WebView web = webView(screen);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        waitFor(() -> skeletonFetches.get() == 1);
        Thread.sleep(100);
        call(web, "eh.showSkeleton", "{\"url\":\"" + skeletonUrl + "\"}");
        waitFor(() -> skeleton(screen) != null && ((ViewGroup) skeleton(screen)).getChildCount() > 0);
        assertEquals(2, ((ViewGroup) skeleton(screen)).getChildCount());
        assertEquals(1, skeletonFetches.get());
    }

    @Test
    public void pageOnAnExcludedHostIsNotTakenEvenWithTheFlag() {
        HornConfig.updateConfig("{\"excludeHosts\":[\"127.0.0.1\"]}");
        RetailWebActivity screen = open(page + "&ehwebview=1");
        assertSame(pageView(screen), webView(screen).getParent().getParent());
        assertNull(PageViewRegistry.find(screen));
    }

    @Test
    public void autoshowPageShowsItselfOnceItReportsContent() throws Exception {
        RetailWebActivity screen = open(page + "&ehwebview=1&ehautoshow=1");
        WebView web = webView(screen);
        call(web, "eh.showSkeleton", "{\"url\":\"\"}");
        assertNotNull(skeleton(screen));

        // the engine tells the page finished: the core asks the page how much it shows
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("innerText.length"));
        ValueCallback<String> answer = shadowOf(web).getLastEvaluatedJavascriptCallback();
        answer.onReceiveValue("12");
        assertNull(skeleton(screen));
    }

    @Test
    public void autoshowPageThatStaysBlankIsShownWhenTheChecksRunOut() throws Exception {
        RetailWebActivity screen = open(page + "&ehwebview=1&ehautoshow=1");
        WebView web = webView(screen);
        call(web, "eh.showSkeleton", "{\"url\":\"\"}");
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("0");
        // no text yet: the skeleton stays while the view is watched
        assertNotNull(skeleton(screen));
        waitFor(() -> skeleton(screen) == null);
        assertNull(skeleton(screen));
    }

    @Test
    public void detectorCountsAPageAsPaintedOnlyWhereItsPixelsDifferFromItsBackground() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                bitmap.setPixel(x, y, Color.WHITE);
            }
        }
        java.util.List<Boolean> results = new java.util.ArrayList<>();
        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        com.sankuai.ehcore.detector.LatchDetectTask.create(null, latch, bitmap, results, 0L).execute();
        assertEquals(0, latch.getCount());
        assertFalse(results.get(0));

        // a text line drawn in the lower half: painted there, the upper half still blank
        for (int x = 10; x < 90; x++) {
            for (int y = 60; y < 66; y++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        results.clear();
        com.google.gson.JsonArray regions = new com.google.gson.JsonParser().parse("[[0,0,100,50],[0,50,100,50],[200,0,10,10]]").getAsJsonArray();
        com.sankuai.ehcore.detector.JsonDetectTask.create(null, bitmap, regions, results, new java.util.concurrent.CountDownLatch(1)).execute();
        assertEquals(java.util.Arrays.asList(false, true, false), results);
    }
    /** The web view in the view (the page's, under its title bar). */
    private static WebView webViewIn(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
