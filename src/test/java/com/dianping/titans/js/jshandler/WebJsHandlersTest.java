package com.dianping.titans.js.jshandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.spi.trade.CartCountManager;
import com.meituan.retail.c.android.webview.RetailWebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.RetailServer;

/**
 * Web container: the retail web page calls the container's own methods (store, retrieve,
 * remove, getUA, sendSMS, jumpToScheme, ..., shark, and the delegated bind, downloadImage,
 * chooseMedia, editMedia, playVoice) through its bridge, prompt() with a JSON call, and gets the
 * answer back as a script run in the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.dianping.titans.js.jshandler.webjshandlerstest.sandbox"})
public class WebJsHandlersTest {

    private RetailApplication app;
    private org.robolectric.android.controller.ActivityController<RetailWebActivity> controller;
    private RetailWebActivity screen;
    private WebView page;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        // the backend first: the app's network client is made on its address as the app starts
        server = RetailServer.start();
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
        String url = server.url() + "retailc/activity?from=test";
        controller = Robolectric.buildActivity(RetailWebActivity.class, new Intent(app, RetailWebActivity.class)
                .putExtra(RetailWebActivity.EXTRA_URL, url).putExtra(RetailWebActivity.EXTRA_JS_HANDLER_FLAG, 1)).setup();
        screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        page = webViewIn(screen.findViewById(R.id.fragment_stub));
    }

    /** The page calls a method as its script does; returns the answer it got (null if none). */
    /** A prompt's answer slot, as the web view hands it to its chrome client. */
    private static JsPromptResult promptResult(boolean[] confirmed) throws Exception {
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object onDone = java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver},
                (proxy, method, args) -> {
                    confirmed[0] = true;
                    return null;
                });
        return (JsPromptResult) JsPromptResult.class.getConstructor(receiver).newInstance(onDone);
    }

    private String call(String method, String args, String callbackId) throws Exception {
        String before = shadowOf(page).getLastEvaluatedJavascript();
        boolean[] confirmed = new boolean[1];
        JsPromptResult result = promptResult(confirmed);
        String message = new JSONObject().put("method", method).put("args", new JSONObject(args))
                .put("callbackId", callbackId).toString();
        assertTrue(shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), message, "", result));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        String script = shadowOf(page).getLastEvaluatedJavascript();
        if (script == null || script.equals(before)) {
            return null;
        }
        String head = "window.DPApp && DPApp.callback(" + JSONObject.quote(callbackId) + ",";
        assertTrue(script, script.startsWith(head));
        return script.substring(head.length(), script.length() - 1);
    }

    @Test
    public void storeThenRetrieveGivesThePageItsValueBack() throws Exception {
        assertEquals("success", new JSONObject(call("store", "{\"key\":\"draft\",\"value\":\"milk\"}", "1")).getString("status"));
        JSONObject got = new JSONObject(call("retrieve", "{\"key\":\"draft\"}", "2"));
        assertEquals("success", got.getString("status"));
        assertEquals("milk", got.getString("value"));
        // what the app stored for the page (the cart count, with the cart flag) is read the same way
        long poiId = PoiManager.getInstance().getPoiId2();
        assertEquals(String.valueOf(CartCountManager.getInstance().getCount(2, poiId)),
                new JSONObject(call("retrieve", "{\"key\":\"shoppingCartGoodsCount\"}", "3")).getString("value"));
    }

    @Test
    public void retrieveOfARemovedOrUnknownKeyIsNull() throws Exception {
        call("store", "{\"key\":\"draft\",\"value\":\"milk\"}", "1");
        call("remove", "{\"key\":\"draft\"}", "2");
        assertTrue(new JSONObject(call("retrieve", "{\"key\":\"draft\"}", "3")).isNull("value"));
        assertTrue(new JSONObject(call("retrieve", "{\"key\":\"never\"}", "4")).isNull("value"));
    }

    @Test
    public void getUAAnswersThePageWebViewsUserAgent() throws Exception {
        JSONObject got = new JSONObject(call("getUA", "{}", "ua"));
        assertEquals(page.getSettings().getUserAgentString(), got.getString("ua"));
    }

    @Test
    public void sendSMSOpensTheMessagesAppWithRecipientAndText() throws Exception {
        assertNull(call("sendSMS", "{\"recipients\":\"10086\",\"content\":\"hello\"}", "1"));
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:10086"), sms.getData());
        assertEquals("hello", sms.getStringExtra("sms_body"));
        // no text: nothing is sent
        call("sendSMS", "{\"recipients\":\"10086\"}", "2");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void sendSMSWithoutAMessagesAppTellsTheUser() throws Exception {
        shadowOf(app).checkActivities(true);
        call("sendSMS", "{\"content\":\"hello\"}", "1");
        assertEquals(app.getString(com.sankuai.meituan.android.knb.R.string.knb_not_install_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jumpToSchemeOpensTheLinkAndClosesThePage() throws Exception {
        assertEquals("success", new JSONObject(call("jumpToScheme", "{\"url\":\"iretail://www.retail.com/homepage\"}", "1")).getString("status"));
        assertEquals(Uri.parse("iretail://www.retail.com/homepage"), shadowOf(screen).getNextStartedActivity().getData());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registerServiceWorkerLoadsTheScriptOfThePagesOrigin() throws Exception {
        com.sun.net.httpserver.HttpServer site = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            byte[] body = "self.onfetch = null;".getBytes("UTF-8");
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/shop/sw.js") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        try {
            String origin = "http://127.0.0.1:" + site.getAddress().getPort();
            screen = Robolectric.buildActivity(RetailWebActivity.class, new Intent(app, RetailWebActivity.class)
                    .putExtra(RetailWebActivity.EXTRA_URL, origin + "/shop/index.html")).setup().get();
            page = webViewIn(screen.findViewById(R.id.fragment_stub));

            String ok = await("registerServiceWorker", "{\"script\":\"/shop/sw.js\",\"scope\":\"/shop/\"}", "1");
            assertEquals(ok, "success", new JSONObject(ok).getString("status"));
            JSONObject missing = new JSONObject(await("registerServiceWorker", "{\"script\":\"/gone.js\"}", "2"));
            assertEquals("fail", missing.getString("status"));
            assertEquals("HTTP 404", missing.getString("errorMsg"));
            // a script of another origin is refused before anything is loaded
            JSONObject foreign = new JSONObject(call("registerServiceWorker", "{\"script\":\"http://example.invalid/sw.js\"}", "3"));
            assertEquals("fail", foreign.getString("status"));
        } finally {
            site.stop(0);
        }
    }

    /** Calls a method that answers later, and waits for its answer. */
    private String await(String method, String args, String callbackId) throws Exception {
        String answer = call(method, args, callbackId);
        for (int i = 0; answer == null && i < 200; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf(page).getLastEvaluatedJavascript();
            String head = "window.DPApp && DPApp.callback(" + JSONObject.quote(callbackId) + ",";
            answer = script != null && script.startsWith(head) ? script.substring(head.length(), script.length() - 1) : null;
        }
        return answer;
    }

    @Test
    public void getVersionAnswersTheAppsVersionName() throws Exception {
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                new JSONObject(call("getVersion", "{}", "1")).getString("version"));
    }

    @Test
    public void getClipboardAnswersTheCopiedText() throws Exception {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("code", "SAVE10"));
        assertEquals("SAVE10", new JSONObject(call("getClipboard", "{}", "1")).getString("data"));
    }

    @Test
    public void popToOpensTheLinkOnTopOfItsScreensOrSaysNoneMatches() throws Exception {
        assertEquals("success", new JSONObject(call("popTo", "{\"url\":\"iretail://www.retail.com/homepage\"}", "1")).getString("status"));
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse("iretail://www.retail.com/homepage"), back.getData());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shadowOf(app).checkActivities(true);
        JSONObject none = new JSONObject(call("popTo", "{\"url\":\"nowhere://x\"}", "2"));
        assertEquals("fail", none.getString("status"));
    }

    @Test
    public void pageHearsTheEventsTheAppPublishesWhileItIsOpen() throws Exception {
        // the cart's count set reaches the pages through the registered MRN provider
        com.meituan.retail.c.android.spi.trade.CartCountManager.getInstance().setCount(2, 1L, 5, false);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        String head = "window.DPApp && DPApp.dispatchEvent(";
        assertTrue(script, script.startsWith(head));
        JSONObject event = new JSONObject(script.substring(head.length(), script.length() - 1));
        assertEquals("com.meituan.retail.c.mrn.cart.count", event.getString("action"));
        assertEquals(5, event.getInt("count"));
        // a closed page hears no more
        WebView closed = page;
        controller.pause().stop().destroy();
        com.meituan.retail.client.android.mrn.MrnEventPublisher.notifyCartCountChanged(2, 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(script, shadowOf(closed).getLastEvaluatedJavascript());
    }

    @Test
    public void onScrollTellsThePageWhereItScrolledUntilOffScroll() throws Exception {
        assertEquals("success", new JSONObject(call("onScroll", "{}", "1")).getString("status"));
        page.scrollTo(0, 40);
        String script = shadowOf(page).getLastEvaluatedJavascript();
        String head = "window.DPApp && DPApp.dispatchEvent(";
        assertTrue(script, script.startsWith(head));
        assertEquals(40, new JSONObject(script.substring(head.length(), script.length() - 1)).getInt("scrollY"));

        String off = call("offScroll", "{}", "2");
        page.scrollTo(0, 90);
        assertEquals(off, "success", new JSONObject(off).getString("status"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("DPApp.callback(\"2\""));
    }

    @Test
    public void unknownMethodIsAnsweredWithAFailureAndOtherPromptsAreLeftToTheWebView() throws Exception {
        JSONObject got = new JSONObject(call("noSuchMethod", "{}", "9"));
        assertEquals("fail", got.getString("status"));
        JsPromptResult result = promptResult(new boolean[1]);
        assertFalse(shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "your name?", "", result));
    }

    @Test
    public void sharkMakesThePagesRequestThroughTheAppsNetworkClient() throws Exception {
        server.addStore(11, "Riverside", 31.2, 121.4).cityName = "Shanghai";
        JSONObject got = new JSONObject(await("shark", "{\"url\":\"api/c/city/list\",\"method\":\"GET\"}", "1"));
        assertEquals(got.toString(), "success", got.getString("status"));
        assertEquals(200, got.getInt("statusCode"));
        JSONObject city = new JSONObject(got.getString("data")).getJSONObject("data").getJSONArray("cityList").getJSONObject(0);
        assertEquals("Shanghai", city.getString("cityName"));
        assertTrue(server.requests().contains("GET /api/c/city/list"));
        // a POST carries its body; a path the backend doesn't serve is the page's to read
        server.addRedeemCode("SAVE5", 21, "5 off", "5");
        JSONObject redeemed = new JSONObject(await("shark", "{\"url\":\"api/c/activity/coupon/v3/redeem?code=SAVE5\",\"method\":\"POST\",\"body\":\"{}\"}", "2"));
        // no one is signed in: the backend keeps the code and says why
        assertTrue(redeemed.getString("data"), redeemed.getString("data").contains("Sign in to redeem a code"));
        assertEquals(404, new JSONObject(await("shark", "{\"url\":\"api/c/nothing\"}", "3")).getInt("statusCode"));
        assertEquals("fail", new JSONObject(call("shark", "{\"url\":\"api/c/city/list\",\"method\":\"DELETE\"}", "4")).getString("status"));
    }

    @Test
    public void bindGivesThePageTheSignedInAccountAfterSigningIn() throws Exception {
        com.meituan.passport.UserCenter users = com.meituan.passport.UserCenter.getInstance(app);
        users.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(call("bind", "{}", "1"));
        // the sign-in page opens; the page hears the account once the user signs in there
        assertEquals("com.meituan.android.intent.action.login", shadowOf(app).getNextStartedActivity().getAction());
        com.meituan.passport.pojo.User user = new com.meituan.passport.pojo.User();
        user.id = 42;
        user.token = "token-42";
        users.loginSuccess(user, 1);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        JSONObject got = new JSONObject(script.substring(script.indexOf(',') + 1, script.length() - 1));
        assertEquals("42", got.getString("userId"));
        assertEquals("token-42", got.getString("token"));
        // signed in, the answer comes at once
        assertEquals("token-42", new JSONObject(call("bind", "{}", "2")).getString("token"));
        // a cancelled sign-in is the page's failure
        users.logout();
        shadowOf(Looper.getMainLooper()).idle();
        call("bind", "{}", "3");
        users.cancelLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().contains("\"status\":\"fail\""));
    }

    @Test
    public void downloadImageKeepsTheImageInTheDevicesPictures() throws Exception {
        final byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        com.sun.net.httpserver.HttpServer site = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            boolean image = exchange.getRequestURI().getPath().equals("/a.png");
            byte[] body = image ? png : "<html></html>".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", image ? "image/png" : "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        try {
            String base = "http://127.0.0.1:" + site.getAddress().getPort();
            JSONObject got = new JSONObject(await("downloadImage", "{\"url\":\"" + base + "/a.png\"}", "1"));
            assertEquals(got.toString(), "success", got.getString("status"));
            java.io.File file = new java.io.File(got.getString("localPath"));
            assertEquals(app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), file.getParentFile());
            assertTrue(java.util.Arrays.equals(png, java.nio.file.Files.readAllBytes(file.toPath())));
            // a page that is no image is not kept
            JSONObject notImage = new JSONObject(await("downloadImage", "{\"url\":\"" + base + "/page\"}", "2"));
            assertEquals("fail", notImage.getString("status"));
            assertTrue(notImage.getString("errorMsg"), notImage.getString("errorMsg").contains("text/html"));
        } finally {
            site.stop(0);
        }
        // a data url is decoded and kept too
        JSONObject inline = new JSONObject(await("downloadImage", "{\"url\":\"data:image/png;base64,"
                + android.util.Base64.encodeToString(png, android.util.Base64.NO_WRAP) + "\"}", "3"));
        assertTrue(java.util.Arrays.equals(png, java.nio.file.Files.readAllBytes(new java.io.File(inline.getString("localPath")).toPath())));
    }

    @Test
    public void chooseMediaOpensAPickerAndAnswersThePickedMedia() throws Exception {
        assertNull(call("chooseMedia", "{\"type\":\"video\",\"count\":2}", "1"));
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        android.content.ClipData clip = android.content.ClipData.newRawUri("", Uri.parse("content://media/video/1"));
        clip.addItem(new android.content.ClipData.Item(Uri.parse("content://media/video/2")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"localIds\":[\"content:\\/\\/media\\/video\\/1\",\"content:\\/\\/media\\/video\\/2\"]"));
        // a picker closed without a choice is a failure
        call("chooseMedia", "{}", "2");
        picker = shadowOf(screen).getNextStartedActivity();
        assertEquals("image/*", picker.getType());
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"status\":\"fail\""));
    }

    @Test
    public void editMediaOpensAnEditorOnTheMediaAndAnswersTheEditedOne() throws Exception {
        assertNull(call("editMedia", "{\"localId\":\"content://media/images/5\"}", "1"));
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, editor.getAction());
        assertEquals(Uri.parse("content://media/images/5"), editor.getData());
        shadowOf(screen).receiveResult(editor, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/images/6")));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("images\\/6"));
        assertEquals("fail", new JSONObject(call("editMedia", "{}", "2")).getString("status"));
    }

    @Test
    public void playVoicePlaysTheSoundUntilStopped() throws Exception {
        String sound = server.url() + "voice/hello.mp3";
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(sound),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1500, 0));
        JSONObject got = new JSONObject(await("playVoice", "{\"url\":\"" + sound + "\"}", "1"));
        assertEquals(got.toString(), "success", got.getString("status"));
        assertEquals(1500, got.getInt("duration"));
        assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(com.dianping.titans.js.PlayVoiceDelegate.getDelegate(), "isPlaying"));
        assertEquals("success", new JSONObject(call("playVoice", "{\"action\":\"stop\"}", "2")).getString("status"));
        assertFalse(ReflectionHelpers.<Boolean>callInstanceMethod(com.dianping.titans.js.PlayVoiceDelegate.getDelegate(), "isPlaying"));
        // a sound that can't be read is a failure
        assertEquals("fail", new JSONObject(await("playVoice", "{\"url\":\"" + server.url() + "voice/none.mp3\"}", "3")).getString("status"));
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
