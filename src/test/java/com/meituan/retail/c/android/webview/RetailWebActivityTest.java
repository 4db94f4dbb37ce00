package com.meituan.retail.c.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.widget.TitleBarView;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.jshandler.AddGoodsToShoppingCartJsHandler;
import com.meituan.retail.c.android.jshandler.QRCodeJsHandler;
import com.meituan.retail.c.android.jshandler.SelectPoiJsHandler;
import com.meituan.retail.c.android.spi.trade.CartCountManager;
import com.meituan.retail.android.router.RouterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.Map;

import server.RetailServer;

/** Retail web page: /web links (the router's RetailWebActionBase) open RetailWebActivity, whose fragment loads the page and registers the store JS handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class RetailWebActivityTest {

    private RetailApplication app;
    private String page;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
        page = RetailServer.start().url() + "retailc/activity?from=test";
        // the registry starts empty: what the page can call is what its fragment registers
        ReflectionHelpers.<Map<?, ?>>getStaticField(JsHandlerFactory.class, "HANDLERS").clear();
    }

    /** Starts the screen the package manager picks for the intent; returns what it opened. */
    private Intent open(Intent intent, Class<? extends Activity> expected) {
        assertEquals(expected.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity screen = Robolectric.buildActivity(expected, intent.setClassName(app, expected.getName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private RetailWebActivity show(Intent intent) {
        RetailWebActivity screen = Robolectric.buildActivity(RetailWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static WebView webView(RetailWebActivity screen) {
        return viewIn(screen.findViewById(R.id.fragment_stub), WebView.class);
    }

    @Test
    public void webLinkOpensRetailWebActivityLoadingThePageWithRetailHandlers() throws Exception {
        // an outside link: the router's screen takes /web, its route table's RetailWebActionBase opens the page
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/web?url=" + URLEncoder.encode(page, "UTF-8")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        Intent web = open(link, RouterActivity.class);
        assertEquals(RetailWebActivity.class.getName(), web.getComponent().getClassName());
        assertNull(JsHandlerFactory.getHandlerClass("zhangyu.addGoodsToShoppingCart"));

        RetailWebActivity screen = show(web);

        Uri loaded = Uri.parse(shadowOf(webView(screen)).getLastLoadedUrl());
        assertTrue(loaded.toString(), loaded.toString().startsWith(page + "&"));
        assertEquals("android", loaded.getQueryParameter("utm_medium"));
        assertEquals(String.valueOf(PoiManager.getInstance().getPoiId()), loaded.getQueryParameter("poi"));
        assertEquals("0", loaded.getQueryParameter("userid"));
        // the store handlers are registered under the names pages call, for the retailc domain
        assertEquals(AddGoodsToShoppingCartJsHandler.class, JsHandlerFactory.getHandlerClass("zhangyu.addGoodsToShoppingCart"));
        assertEquals(QRCodeJsHandler.class, JsHandlerFactory.getHandlerClass("scanQRCode"));
        assertEquals(SelectPoiJsHandler.class, JsHandlerFactory.getHandlerClass("zhangyu.selectPoi"));
        assertTrue(JsHandlerFactory.getValidDomains().contains("retailc"));

        // a tap on the page's title reports its click
        int before = Statistics.getChannel().getEvents().size();
        viewIn(screen.findViewById(R.id.fragment_stub), TitleBarView.class).titleView.performClick();
        assertEquals("b_tvivwh1y", Statistics.getChannel().getEvents().get(before).val_cid);

        // back with no page history closes the screen
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pageWithoutTheCartFlagGetsNoAddToCartHandler() {
        Intent intent = new Intent(app, RetailWebActivity.class).putExtra(RetailWebActivity.EXTRA_URL, page + "&utm_medium=ios&poi=3")
                .putExtra(RetailWebActivity.EXTRA_JS_HANDLER_FLAG, 0);
        Uri loaded = Uri.parse(shadowOf(webView(show(intent))).getLastLoadedUrl());
        // parameters the page brings are kept
        assertEquals("ios", loaded.getQueryParameter("utm_medium"));
        assertEquals("3", loaded.getQueryParameter("poi"));
        assertNull(JsHandlerFactory.getHandlerClass("zhangyu.addGoodsToShoppingCart"));
        assertEquals(QRCodeJsHandler.class, JsHandlerFactory.getHandlerClass("scanQRCode"));

        // no url: the screen closes at once
        RetailWebActivity empty = Robolectric.buildActivity(RetailWebActivity.class, new Intent(app, RetailWebActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void aPageOnAnotherHostGetsNoAccountTokenOrId() {
        Intent intent = new Intent(app, RetailWebActivity.class).putExtra(RetailWebActivity.EXTRA_URL, "https://shop.test/c?z=3");
        Uri loaded = Uri.parse(shadowOf(webView(show(intent))).getLastLoadedUrl());
        assertEquals("shop.test", loaded.getHost());
        assertEquals("android", loaded.getQueryParameter("utm_medium"));
        assertNull(loaded.getQueryParameter("token"));
        assertNull(loaded.getQueryParameter("userid"));
    }

    @Test
    public void pageBroadcastUpdatesTheCartCount() {
        RetailWebActivity screen = show(new Intent(app, RetailWebActivity.class).putExtra(RetailWebActivity.EXTRA_URL, page));
        long poiId = PoiManager.getInstance().getPoiId2();
        screen.sendBroadcast(new Intent(RetailWebFragment.ACTION_UPDATE_CART_DATA).putExtra("data", "{\"count\":6}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, CartCountManager.getInstance().getCount(2, poiId));
        // a malformed message leaves the count alone
        screen.sendBroadcast(new Intent(RetailWebFragment.ACTION_UPDATE_CART_DATA).putExtra("data", "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, CartCountManager.getInstance().getCount(2, poiId));
    }
    @Test
    public void selectPoiAnswersThePageWithTheAddressPickedOnTheChooser() throws Exception {
        RetailWebActivity screen = show(new Intent(app, RetailWebActivity.class).putExtra(RetailWebActivity.EXTRA_URL, page));
        WebView web = webView(screen);
        // the page calls the method as its script does: prompt() with a JSON call
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object onDone = java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        android.webkit.JsPromptResult answer = (android.webkit.JsPromptResult) android.webkit.JsPromptResult.class.getConstructor(receiver).newInstance(onDone);
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, page,
                "{\"method\":\"zhangyu.selectPoi\",\"args\":{\"poiId\":3},\"callbackId\":\"7\"}", "", answer));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertTrue(chooser.getDataString(), chooser.getDataString().contains("address-poi-select"));
        // the chooser's address comes back to the page's call
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("resultData", "{\"poiId\":12,\"poiName\":\"x\"}"));
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script != null && script.startsWith("window.DPApp && DPApp.callback(\"7\",") && script.contains("\"poiId\":12"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, PoiManager.getInstance().getPoiId2());
    }

    @Test
    public void aCancelledScanStillAnswersThePagesScanCall() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        RetailWebActivity screen = show(new Intent(app, RetailWebActivity.class).putExtra(RetailWebActivity.EXTRA_URL, page));
        WebView web = webView(screen);
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object onDone = java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        shadowOf(web).getWebChromeClient().onJsPrompt(web, page, "{\"method\":\"scanQRCode\",\"args\":{},\"callbackId\":\"8\"}", "",
                (android.webkit.JsPromptResult) android.webkit.JsPromptResult.class.getConstructor(receiver).newInstance(onDone));
        shadowOf(Looper.getMainLooper()).idle();
        Intent scanner = shadowOf(screen).getNextStartedActivity();
        assertTrue(scanner.getDataString(), scanner.getDataString().contains("mall-scan"));
        // the user backs out of the scanner: the page's call is answered with no result
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_CANCELED, null);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script != null && script.startsWith("window.DPApp && DPApp.callback(\"8\",") && script.contains("\"scanResult\":\"\""));
    }

    /** The view of that type in the view (the page's web view, under its title bar). */
    private static <T> T viewIn(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = viewIn(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
