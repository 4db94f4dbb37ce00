package com.sankuai.meituan.android.knb.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.meituan.android.common.horn.HornConfigs;
import com.meituan.android.common.horn.HornClient;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.webview.RetailWebActivity;
import com.sankuai.meituan.android.knb.WebPage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import hornserver.HornServer;
import server.RetailServer;

/**
 * KNB page preload (PreloadManager, PreloadManager2, PreloadLoader, DelegateFactory): with
 * preloading switched on in the container's config, the app's web start loads the launch page of
 * the preload config off screen and raises it level by level as its script answers (the bridge's
 * sendMessage to the "preload" module); a web screen whose link asks for that page with preload=1
 * then shows the preloaded page instead of loading it anew. Own sandbox: the preload managers are
 * process-wide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.sankuai.meituan.android.knb.preload"})
public class PreloadTest {

    /** The backend address setting as found: it is JVM-wide, other sandboxes' apps read it. */
    private String apiBase;

    @org.junit.After
    public void restoreApiBase() {
        if (apiBase == null) {
            System.clearProperty(RetailServer.API_BASE_PROPERTY);
        } else {
            System.setProperty(RetailServer.API_BASE_PROPERTY, apiBase);
        }
    }

    private RetailApplication app;
    private String pageUrl;
    private PreloadLoader loader;

    @Before
    public void setUp() throws Exception {
        apiBase = System.getProperty(RetailServer.API_BASE_PROPERTY);
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailServer server = RetailServer.start();
        pageUrl = server.url() + "retailc/preload/shop.html";
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        // the container's config switches preloading on; the preload config names the launch page
        HornServer horn = new HornServer().start().put("knb", new JSONObject().put("switch_using_preload", true).toString(), 0);
        try {
            HornConfigs.newProcess(app, horn);
            HornClient.a(app);
            HornConfigs.load("knb");
        } finally {
            HornConfigs.stop(app, horn);
        }
        PreloadEntity config = new PreloadEntity();
        PreloadEntity.PreloadPage page = config.new PreloadPage();
        page.pageName = pageUrl;
        page.content = new JSONObject().put("shelf", "fruit");
        config.level0Pages = Collections.singletonList(page);
        PreloadEntity.LaunchEntry launch = config.new LaunchEntry();
        launch.level = 0;
        launch.name = pageUrl;
        config.launchEntries = Collections.singletonList(launch);
        // a new process: no preload ran yet, none is cached
        ReflectionHelpers.setField(PreloadManager.getInstance(), "launched", false);
        ReflectionHelpers.setField(PreloadManager.getInstance(), "fromCache", false);
        PreloadManager.getInstance().entity = null;
        PreloadManager2.getInstance().preloadCache.clear();
        PreloadManager.getInstance().init(app);
        PreloadManager.getInstance().saveEntity(config);

        RetailApplication.initDependencies();
        app.getBootstrap().awaitAsync(30000);
        loader = queuedLoader();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The preload the app's start queued on the main thread. */
    private static PreloadLoader queuedLoader() throws Exception {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() instanceof PreloadLoader) {
                return (PreloadLoader) m.getCallback();
            }
        }
        return null;
    }

    /** The page's script sends a message through its bridge, as prompt() with a JSON call. */
    private static void send(WebView view, String args) throws Exception {
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object onDone = java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        JsPromptResult result = (JsPromptResult) JsPromptResult.class.getConstructor(receiver).newInstance(onDone);
        String message = new JSONObject().put("method", "sendMessage").put("args", new JSONObject(args)).put("callbackId", "1").toString();
        assertTrue(shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), message, "", result));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchPageIsPreloadedThenShownByTheWebScreenWhoseLinkAsksForIt() throws Exception {
        assertNotNull(loader);
        WebPage preloaded = loader.pageLoader;
        WebView view = preloaded.getWebView();
        assertEquals(pageUrl, shadowOf(view).getLastLoadedUrl());
        // loaded: the page's loader is asked to preload level 0 with the page's content
        shadowOf(view).getWebViewClient().onPageFinished(view, pageUrl);
        assertEquals("javascript:window.TitansLoader.invokePreload(0, '" + pageUrl + "', {\"shelf\":\"fruit\"});",
                shadowOf(view).getLastLoadedUrl());
        assertTrue(PreloadManager2.getInstance().preloadCache.isEmpty());
        // the script answers level 0 done: the page waits in the cache under its name
        send(view, new JSONObject().put("module", "preload").put("data",
                new JSONObject().put("level", 0).put("name", pageUrl).put("code", 0)).toString());
        assertSame(preloaded, PreloadManager2.getInstance().preloadCache.get(pageUrl).pageLoader);

        // the web screen opened for the page with preload=1 shows the preloaded page
        String asked = pageUrl + "?preload=1&from=home";
        Intent intent = new Intent(app, RetailWebActivity.class).setData(Uri.parse("iretail://www.retail.com/web?url=" + Uri.encode(asked)))
                .putExtra(RetailWebActivity.EXTRA_URL, asked);
        RetailWebActivity screen = Robolectric.buildActivity(RetailWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView shown = webViewIn(screen.findViewById(R.id.fragment_stub));
        assertSame(view, shown);
        assertSame(screen, preloaded.getActivity());
        assertTrue(PreloadManager2.getInstance().preloadCache.isEmpty());
        // not loaded anew: the page hears the address it was opened for
        String last = shadowOf(shown).getLastLoadedUrl();
        assertTrue(last, last.startsWith("javascript:if (window.TitansLoader) {window.TitansLoader.rawURL = '"));
    }

    @Test
    public void failedPreloadLeavesNothingAndTheScreenLoadsItsPage() throws Exception {
        WebView view = loader.pageLoader.getWebView();
        shadowOf(view).getWebViewClient().onPageFinished(view, pageUrl);
        // the script fails level 0: nothing is cached
        send(view, new JSONObject().put("module", "preload").put("data",
                new JSONObject().put("level", 0).put("name", pageUrl).put("code", 3)).toString());
        assertNull(PreloadManager2.getInstance().preloadCache.get(pageUrl));

        String asked = pageUrl + "?preload=1";
        Intent intent = new Intent(app, RetailWebActivity.class).setData(Uri.parse("iretail://www.retail.com/web?url=" + Uri.encode(asked)))
                .putExtra(RetailWebActivity.EXTRA_URL, asked);
        RetailWebActivity screen = Robolectric.buildActivity(RetailWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView shown = webViewIn(screen.findViewById(R.id.fragment_stub));
        assertTrue(shown != view);
        assertTrue(shadowOf(shown).getLastLoadedUrl(), shadowOf(shown).getLastLoadedUrl().startsWith(asked));
    }

    /** The web view the screen's page shows (under the page's title bar). */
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
