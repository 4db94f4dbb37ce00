package com.sankuai.ehwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.titans.widget.TitleBarView;
import com.sankuai.ehwebview.jshandler.EnhanceEventJsHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

/**
 * EH web container: the enhanced web screen (manifest) on a local page, and the page's calls
 * to it (enhanceShow, enhanceConfig, enhanceActionSheet, enhanceOpen, enhanceTrans, enhanceEvent,
 * enhanceTransComplete) through its bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnhanceWebviewActivityTest {

    private HttpServer site;
    private String pageUrl;
    private EnhanceWebviewActivity screen;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        EnhanceEventJsHandler.JS_FUNCTIONS.clear();
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            byte[] body = "<html><body>shop</body></html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        pageUrl = "http://127.0.0.1:" + site.getAddress().getPort() + "/shop/index.html";
        screen = start(Uri.parse("iretail://www.retail.com/eh?url=" + Uri.encode(pageUrl)));
        page = pageOf(screen);
    }

    @After
    public void tearDown() {
        site.stop(0);
    }

    private static EnhanceWebviewActivity start(Uri link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, EnhanceWebviewActivity.class)).setData(link);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(EnhanceWebviewActivity.class, intent).setup().get();
    }

    private static ViewGroup pageFrame(EnhanceWebviewActivity activity) {
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) content.getChildAt(1);
    }

    private static WebView pageOf(EnhanceWebviewActivity activity) {
        return (WebView) pageFrame(activity).getChildAt(0);
    }

    private TitleBarView titleBar() {
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return (TitleBarView) content.getChildAt(0);
    }

    /** The page calls a method as its script does; returns the answer it got (null if none). */
    private String call(String method, String args) throws Exception {
        String before = shadowOf(page).getLastEvaluatedJavascript();
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object onDone = java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver},
                (proxy, m, a) -> null);
        JsPromptResult result = (JsPromptResult) JsPromptResult.class.getConstructor(receiver).newInstance(onDone);
        String message = new JSONObject().put("method", method).put("args", new JSONObject(args))
                .put("callbackId", "1").toString();
        assertTrue(shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), message, "", result));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        if (script == null || script.equals(before) || !script.startsWith("window.DPApp && DPApp.callback(")) {
            return null;
        }
        return script.substring(script.indexOf(',') + 1, script.length() - 1);
    }

    @Test
    public void enhanceWebviewActivityLoadsTheLinkedPageCoveredUntilThePageAsksToBeShown() throws Exception {
        assertEquals(pageUrl, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getUserAgentString().endsWith(" " + com.sankuai.ehwebview.Config.KNB_PARAM));
        assertEquals(2, pageFrame(screen).getChildCount());
        assertEquals("success", new JSONObject(call("enhanceShow", "{}")).getString("status"));
        assertEquals(1, pageFrame(screen).getChildCount());
        // with no back transition bound, back closes the screen
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLinkWithoutAUrlParameterOpensItsOwnAddressOverHttpsWithItsParameters() {
        EnhanceWebviewActivity other = start(Uri.parse("iretail://shop.example.com/deals?tab=fresh"));
        assertEquals("https://shop.example.com/deals?tab=fresh", shadowOf(pageOf(other)).getLastLoadedUrl());
        assertEquals("fresh", other.parseIntentArguments().getString("tab"));
    }

    @Test
    public void enhanceConfigSetsTheTitleBarThePageAsksFor() throws Exception {
        call("enhanceConfig", "{\"progressBar\":true,\"navigationBarColor\":\"#FF0000\",\"navigationBarTintColor\":\"#00FF00\"}");
        assertTrue(titleBar().isProgressBarVisible());
        assertEquals(Color.RED, ((ColorDrawable) titleBar().getBackground()).getColor());
        assertEquals(Color.GREEN, ((TextView) titleBar().titleView).getCurrentTextColor());
        call("enhanceConfig", "{\"hideNavigationBar\":true}");
        assertEquals(View.GONE, titleBar().getVisibility());
        assertFalse(titleBar().isProgressBarVisible());
    }

    @Test
    public void enhanceActionSheetAnswersTheTappedButtonOrMinusOneOnCancel() throws Exception {
        assertEquals(null, call("enhanceActionSheet", "{\"title\":\"Share\",\"buttonLabels\":[\"Copy\",\"Mail\"]}"));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ListView rows = (ListView) sheet.findViewById(R.id.action_sheet_items);
        assertEquals("Mail", rows.getAdapter().getItem(1));
        rows.performItemClick(null, 1, 1);
        assertEquals(1, new JSONObject(last()).getInt("btnIndex"));
        assertFalse(sheet.isShowing());

        call("enhanceActionSheet", "{\"buttonLabels\":[\"Copy\"]}");
        sheet = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.eh_cancel), ((TextView) sheet.findViewById(R.id.action_sheet_cancel)).getText().toString());
        sheet.findViewById(R.id.action_sheet_cancel).performClick();
        assertEquals(-1, new JSONObject(last()).getInt("btnIndex"));
    }

    @Test
    public void enhanceActionSheetWithoutButtonLabelsShowsOnlyCancel() throws Exception {
        call("enhanceActionSheet", "{\"title\":\"Share\"}");
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(0, ((ListView) sheet.findViewById(R.id.action_sheet_items)).getAdapter().getCount());
        sheet.findViewById(R.id.action_sheet_cancel).performClick();
        assertEquals(-1, new JSONObject(last()).getInt("btnIndex"));
    }

    @Test
    public void enhanceConfigWithABadBarColorStillSetsTheTitleColor() throws Exception {
        call("enhanceConfig", "{\"navigationBarColor\":\"reddish\",\"navigationBarTintColor\":\"#00FF00\"}");
        assertEquals(Color.GREEN, ((TextView) titleBar().titleView).getCurrentTextColor());
    }

    private String last() {
        String script = shadowOf(page).getLastEvaluatedJavascript();
        return script.substring(script.indexOf(',') + 1, script.length() - 1);
    }

    @Test
    public void enhanceOpenOpensAWebAddressInANewEnhancedScreen() throws Exception {
        String other = pageUrl.replace("index", "other");
        assertEquals(1, new JSONObject(call("enhanceOpen", "{\"url\":\"" + other + "\"}")).getInt("openStatus"));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(EnhanceWebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(other, opened.getStringExtra("url"));
        assertEquals(0, new JSONObject(call("enhanceOpen", "{\"url\":\"tel:10086\"}")).getInt("openStatus"));
    }

    @Test
    public void theBoundBackTransitionRunsBeforeTheScreenClosesWhenThePageEndsIt() throws Exception {
        call("enhanceTrans", "{\"step\":30}");
        assertEquals(30 * screen.getResources().getDisplayMetrics().density, pageFrame(screen).getTranslationX(), 0.01f);
        call("enhanceEvent", "{\"event\":\"onTransBack\",\"callbackName\":\"slideOut\"}");
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals("slideOut()", shadowOf(page).getLastEvaluatedJavascript());
        // the page ends its transition going in: shown in place; going out: the screen closes
        call("enhanceTransComplete", "{\"dr\":0}");
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        assertEquals(0f, pageFrame(screen).getTranslationX(), 0.01f);
        assertFalse(screen.isFinishing());
        call("enhanceTransComplete", "{\"dr\":1,\"useAnimation\":false}");
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
    }
}
