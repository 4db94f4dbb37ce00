package com.sankuai.meituan.android.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.meituan.android.common.horn.HornConfigs;
import com.meituan.android.common.horn.HornClient;
import com.sankuai.ehwebview.EnhanceWebviewActivity;
import com.sankuai.meituan.android.knb.debug.DebugDialog;
import com.sankuai.meituan.android.knb.debug.DebugSwitch;
import com.sankuai.meituan.android.knb.proxy.ProxyInterceptor;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import hornserver.HornServer;

/**
 * KNB debug panel (DebugDialog) over a KNB page: its mock switch sends the page's requests
 * through the mock proxy (ProxyInterceptor, RequestUuidInterceptor), its script switches pick the
 * debug scripts (DebugJsInjector) the page gets when it finishes loading, and it shows the page,
 * user agent and offline config. Own sandbox: the injector reads its scripts once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.sankuai.meituan.android.knb.debug")
public class KnbDebugDialogTest {

    private HttpServer site;
    private int port;
    private final List<String[]> seen = new CopyOnWriteArrayList<>();
    private EnhanceWebviewActivity screen;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            seen.add(new String[]{exchange.getRequestURI().toString(), exchange.getRequestHeaders().getFirst("MKOriginHost"),
                    exchange.getRequestHeaders().getFirst("MKOriginPort"), exchange.getRequestHeaders().getFirst("MKScheme")});
            byte[] body = exchange.getRequestURI().getPath().startsWith("/api")
                    ? ("{\"asked\":\"" + exchange.getRequestURI().getQuery() + "\"}").getBytes("UTF-8")
                    : "<html><body>shop</body></html>".getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", exchange.getRequestURI().getPath().startsWith("/api")
                    ? "application/json; charset=utf-8" : "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        port = site.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        // the container's config, as its config service hands it out
        HornServer horn = new HornServer().start().put("knb", new JSONObject()
                .put("inject_debug_js", new JSONArray()
                        .put(new JSONObject().put("label", "Console").put("labelId", "console").put("script", "/debug/console.js"))
                        .put(new JSONObject().put("label", "Timing").put("labelId", "timing").put("script", "/debug/timing.js")))
                .put("offline", new JSONObject().put("scope", "shop")).toString(), 0);
        try {
            HornConfigs.newProcess(app, horn);
            HornClient.a(app);
            HornConfigs.load("knb");
        } finally {
            HornConfigs.stop(app, horn);
        }
        DebugUtils.setKnbInfo(new DebugUtils.KnbInfo() {
            @Override
            public String getUserId() {
                return "7";
            }

            @Override
            public String getChannel() {
                return "test";
            }

            @Override
            public String getDeviceId() {
                return "device-42";
            }
        });
        System.setProperty("knb.proxy.host", "127.0.0.1");
        String pageUrl = "http://127.0.0.1:" + port + "/shop/index.html";
        Intent intent = new Intent().setComponent(new ComponentName(app, EnhanceWebviewActivity.class))
                .setData(Uri.parse("iretail://www.retail.com/eh?url=" + Uri.encode(pageUrl)));
        screen = Robolectric.buildActivity(EnhanceWebviewActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        page = (WebView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    @After
    public void tearDown() {
        ProxyInterceptor.getInstance().setEnabled(false);
        System.clearProperty("knb.proxy.host");
        site.stop(0);
    }

    private DebugDialog showPanel() {
        DebugDialog panel = new DebugDialog(screen);
        panel.setUrl(page.getUrl());
        panel.show();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    private static void tap(DebugSwitch row) {
        row.findViewById(R.id.img_switch).performClick();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void mockSwitchSendsThePageRequestsThroughTheMockProxy() throws Exception {
        String request = "http://shop.test:" + port + "/api/goods?id=1";
        // off: the web view loads the page's requests itself
        assertNull(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, KnbRequest.of(request, "GET", false)));
        assertTrue(seen.isEmpty());

        DebugDialog panel = showPanel();
        tap((DebugSwitch) panel.findViewById(R.id.layout_app_mock));
        assertTrue(ProxyInterceptor.getInstance().isEnabled());

        WebResourceResponse answer = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, KnbRequest.of(request, "GET", false));
        assertNotNull(answer);
        assertEquals(200, answer.getStatusCode());
        assertEquals("application/json", answer.getMimeType());
        // the origin's host went to the proxy, the device's id and the origin in its place
        assertEquals("{\"asked\":\"id=1&uuid=device-42\"}", read(answer.getData()));
        String[] got = seen.get(seen.size() - 1);
        assertEquals("/api/goods?id=1&uuid=device-42", got[0]);
        assertEquals("shop.test", got[1]);
        assertEquals(String.valueOf(port), got[2]);
        assertEquals("http", got[3]);

        // a page's CORS preflight is answered at once, allowing its origin
        WebResourceResponse preflight = shadowOf(page).getWebViewClient().shouldInterceptRequest(page,
                KnbRequest.of(request, "OPTIONS", false, "Origin", "http://shop.test", "Access-Control-Request-Method", "POST"));
        assertEquals(204, preflight.getStatusCode());
        Map<String, String> headers = preflight.getResponseHeaders();
        assertEquals("http://shop.test", headers.get("Access-Control-Allow-Origin"));
        assertEquals("POST", headers.get("Access-Control-Allow-Methods"));

        // switched off again in the panel
        tap((DebugSwitch) panel.findViewById(R.id.layout_app_mock));
        int before = seen.size();
        assertNull(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, KnbRequest.of(request, "GET", false)));
        assertEquals(before, seen.size());
    }

    @Test
    public void scriptSwitchesPickTheDebugScriptsThePageGetsWhenItFinishesLoading() {
        DebugDialog panel = showPanel();
        ViewGroup children = (ViewGroup) panel.findViewById(R.id.layout_inject_child);
        assertEquals(View.GONE, children.getVisibility());
        tap((DebugSwitch) panel.findViewById(R.id.layout_inject));
        assertEquals(View.VISIBLE, children.getVisibility());
        assertEquals(2, children.getChildCount());
        assertEquals("Console", ((TextView) children.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        tap((DebugSwitch) children.getChildAt(1));

        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("script.src = '/debug/timing.js'"));
        assertTrue(!script.contains("console.js"));

        // switched off: the page gets no script
        tap((DebugSwitch) panel.findViewById(R.id.layout_inject));
        assertEquals(View.GONE, children.getVisibility());
        shadowOf(page).getWebViewClient().onPageStarted(page, page.getUrl(), null);
        String last = shadowOf(page).getLastEvaluatedJavascript();
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        assertEquals(last, shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void panelShowsThePageUserAgentAndOfflineConfig() {
        DebugDialog panel = showPanel();
        assertEquals(page.getUrl(), ((TextView) panel.findViewById(R.id.txt_url)).getText().toString());
        assertEquals(page.getSettings().getUserAgentString(), ((TextView) panel.findViewById(R.id.txt_ua)).getText().toString());
        View offline = panel.findViewById(R.id.layout_offline_config);
        assertEquals(View.GONE, offline.getVisibility());
        tap((DebugSwitch) panel.findViewById(R.id.layout_offline));
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals("{\"scope\":\"shop\"}", ((TextView) panel.findViewById(R.id.txt_offline_config)).getText().toString());
    }
}
