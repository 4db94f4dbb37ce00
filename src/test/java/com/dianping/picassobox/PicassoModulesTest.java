package com.dianping.picassobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.SimpleMsg;
import com.dianping.jscore.Value;
import com.dianping.picasso.commonbridge.MapiModule;
import com.dianping.mainboard.MainBoard;
import com.dianping.picasso.PicassoView;
import com.dianping.picassobox.widget.LoadingFullScreenItem;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.module.PicassoModuleRegistry;
import com.dianping.picassocontroller.vc.PicassoVCHost;
import com.dianping.picassocontroller.vc.PicassoViewController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The Picasso bridge modules, called by name through the controller's module registry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PicassoModulesTest {

    private Activity activity;
    private PicassoVCHost host;
    private FrameLayout page;
    private final List<String> results = new ArrayList<>();
    private final ErrorCallback callback = new ErrorCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            results.add("ok " + result);
        }

        @Override
        public void onError(JSONObject error) {
            results.add("error " + error);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new FrameLayout(activity);
        activity.setContentView(page);
        PicassoView view = new PicassoView(activity);
        page.addView(view);
        host = new PicassoVCHost(activity);
        host.setHostView(view);
    }

    private Object call(PicassoViewController vc, String module, String method, String args) {
        return PicassoModuleRegistry.call(vc, module, method, args, callback);
    }

    @Test
    public void mainBoardAnswersTheValuesOfTheKeys() {
        MainBoard.getInstance().putValue("city", "Shanghai");
        Object value = call(host, "mainBoard", "get", "{\"keys\":[\"city\",\"none\"]}");
        assertEquals("[ok {\"city\":\"Shanghai\",\"none\":null}]", results.toString());
        assertEquals("Shanghai", ((Value) value).jsonObjectValue().optString("city"));
    }

    @Test
    public void vcIntentOpensTheSchemeInThisAppAndAnswersItsResult() throws Exception {
        call(new PicassoViewController(activity), "VCIntentModule", "openSchemeForResult", "{\"scheme\":\"app://x\"}");
        assertEquals("[error {\"errMsg\":\"Only support in PicassoVCHost\"}]", results.toString());
        results.clear();

        call(host, "VCIntentModule", "openSchemeForResult", "{\"scheme\":\"app://detail?id=1\",\"info\":\"{}\"}");
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        assertEquals("app://detail?id=1", started.intent.getDataString());
        assertEquals(activity.getPackageName(), started.intent.getPackage());
        assertEquals("{}", started.intent.getStringExtra("IntentData"));
        host.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("ResultData", "{\"n\":2}"));
        host.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("ResultData", "{\"n\":3}"));
        assertEquals("[ok {\"n\":2}]", results.toString());

        call(host, "VCIntentModule", "setResult", "{\"done\":true}");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("{\"done\":true}", Shadows.shadowOf(activity).getResultIntent().getStringExtra("ResultData"));
    }

    @Test
    public void vcIntentAnswersAResultWithoutDataAndABackPress() {
        call(host, "VCIntentModule", "openSchemeForResult", "{\"scheme\":\"app://detail?id=1\"}");
        host.onActivityResult(101, Activity.RESULT_OK, new Intent());
        host.onActivityResult(101, Activity.RESULT_CANCELED, null);
        assertEquals("[ok {}, error {\"errMsg\":\"cancelled\"}]", results.toString());
    }

    @Test
    public void vcMaskShowsLoadingThenErrorWhoseTapRetries() {
        call(host, "VCMaskModule", "showLoading", "{\"show\":true}");
        View mask = page.findViewWithTag(VCMaskModule.TAG_MASK);
        assertTrue(mask instanceof LoadingFullScreenItem);
        assertTrue("the page view stays on top", page.getChildAt(page.getChildCount() - 1) == host.getHostView());

        call(host, "VCMaskModule", "showError", "{}", callback);
        View error = page.findViewWithTag(VCMaskModule.TAG_MASK);
        assertFalse(error instanceof LoadingFullScreenItem);
        assertEquals(2, page.getChildCount());
        error.performClick();
        assertNull(page.findViewWithTag(VCMaskModule.TAG_MASK));
        assertEquals("[ok null]", results.toString());

        call(host, "VCMaskModule", "showLoading", "{\"show\":false}");
        assertNull(page.findViewWithTag(VCMaskModule.TAG_MASK));
    }

    private void call(PicassoViewController vc, String module, String method, String args, ErrorCallback cb) {
        PicassoModuleRegistry.call(vc, module, method, args, cb);
    }

    @Test
    public void popoverShowsTheChildControllerBelowItsAnchorAndHidesIt() throws Exception {
        View anchor = new View(activity);
        anchor.setTag("anchor");
        page.addView(anchor, new FrameLayout.LayoutParams(100, 40));
        host.setHostView(page);
        host.setChildSize(3, 200, 80);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        call(host, "popover", "show", "{\"vcId\":3,\"position\":4,\"anchorViewTag\":\"anchor\"}");
        View container = decor.findViewWithTag("tag_popover_container");
        assertNotNull(container);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        assertEquals(at[1] + anchor.getHeight(), lp.topMargin);
        assertEquals(200, lp.width);
        assertEquals("[onLoad]", host.childVCCalls(3).toString());
        call(host, "popover", "isPopoverShow", "{}");
        assertEquals("[ok {\"isShown\":true}]", results.toString());

        call(host, "popover", "hide", null);
        assertNull(decor.findViewWithTag("tag_popover_container"));
        call(host, "popover", "show", "{\"vcId\":-1}");
        assertNull("no child controller, nothing shown", decor.findViewWithTag("tag_popover_container"));
    }

    @Test
    public void listDialogAnswersTheChosenIndexOrMinusOneOnCancel() {
        String args = "{\"title\":\"Pick\",\"actionItems\":[{\"title\":\"A\"},{\"title\":\"B\"}]}";
        call(host, "moduleListDialog", "actionSheet", args);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        Shadows.shadowOf(dialog).clickOnItem(1);
        call(host, "moduleListDialog", "actionSheet", args);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        call(host, "moduleListDialog", "actionSheet", "{\"actionItems\":[]}");
        assertEquals("[ok {\"index\":1}, ok {\"index\":-1}]", results.toString());
    }

    @Test
    public void popupOpensTheUrlWithSizesInPixelsAndDismissFinishes() {
        call(host, "modulePopup", "popup", "{\"url\":\"\"}");
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        call(host, "modulePopup", "popup", "{\"url\":\"app://pop\",\"type\":1,\"maxHeight\":100,"
                + "\"cornerRadius\":{\"radius\":4,\"leftTop\":true},\"margin\":{\"leftMargin\":0,\"topMargin\":-5}}");
        Intent popup = Shadows.shadowOf(activity).getNextStartedActivity();
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals("app://pop", popup.getDataString());
        assertEquals((int) (100 * density + 0.5f), popup.getIntExtra("max_height", 0));
        assertEquals((int) (4 * density + 0.5f), popup.getIntExtra("custom_corner_radius", 0));
        assertTrue(popup.getBooleanExtra("top_left_corners", false));
        assertEquals(0, popup.getIntExtra("space_left", -1));
        assertFalse("a negative margin is left out", popup.hasExtra("space_top"));
        assertEquals("[ok null]", results.toString());
        call(host, "modulePopup", "dismiss", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapiFetchesWithParamsAndAnswersDataOrTheServersError() {
        final List<MApiRequest> sent = new ArrayList<>();
        final List<MApiResponse> answers = new ArrayList<>();
        MapiModule.setMapiService((request, handler) -> {
            sent.add(request);
            MApiResponse r = answers.remove(0);
            if (r.result() != null) handler.onRequestFinish(request, r);
            else handler.onRequestFailed(request, r);
        });
        answers.add(new MApiResponse(new DPObject().put("data", "{\"a\":1}"), null, null));
        answers.add(new MApiResponse(new DPObject().put("data", "").put("fuck64kdatalist", new String[]{"{\"b\":", "2}"}), null, null));
        answers.add(new MApiResponse(null, "{\"content\":\"busy\",\"code\":9}".getBytes(), new SimpleMsg(500, "x")));
        answers.add(new MApiResponse(null, null, new SimpleMsg(404, "gone")));

        call(host, "mapi", "fetch", "{\"url\":\"http://localhost/q\",\"params\":{\"id\":7},\"mapi_cacheType\":1}");
        call(host, "mapi", "fetch", "{\"url\":\"http://localhost/q\"}");
        call(host, "mapi", "post", "{\"url\":\"http://localhost/p\",\"body\":{\"k\":\"v\"}}");
        call(host, "mapi", "fetch", "{\"url\":\"http://localhost/q\"}");

        assertEquals("http://localhost/q?id=7", sent.get(0).url());
        assertEquals(CacheType.NORMAL, sent.get(0).defaultCacheType());
        assertEquals(CacheType.DISABLED, sent.get(1).defaultCacheType());
        assertEquals("POST", sent.get(2).method());
        assertEquals("[k, v]", java.util.Arrays.toString(sent.get(2).form()));
        assertEquals("no-js", sent.get(0).headers().get(0).getValue());
        assertEquals(4, results.size());
        assertEquals("ok {\"a\":1}", results.get(0));
        assertEquals("ok {\"b\":2}", results.get(1));
        assertEquals("error {\"errMsg\":\"busy\",\"errCode\":9,\"info\":{\"content\":\"busy\",\"code\":9}}", results.get(2));
        assertEquals("error {\"errMsg\":\"gone\",\"errCode\":404}", results.get(3));
        MapiModule.setMapiService(null);
    }

    @Test
    public void imageDownloadAnswersTheImageSizeOrAnError() throws Exception {
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/picassobox_loading.png"));
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/a.png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            call(host, "moduleImageDownload", "preDownload", "{\"imageUrl\":\"" + base + "/a.png\"}");
            waitForResults(1);
            call(host, "moduleImageDownload", "preDownload", "{\"imageUrl\":\"" + base + "/none.png\"}");
            waitForResults(2);
        } finally {
            server.stop(0);
        }
        assertTrue(results.get(0), results.get(0).startsWith("ok {\"width\":24,\"height\":24,\"imageUrl\":"));
        assertTrue(results.get(0).endsWith("a.png\"}"));
        assertEquals("error null", results.get(1));
    }

    private void waitForResults(int n) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < n; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void picassoBoxScreenShowsItsFragmentForAUriAndClosesWithoutOne() {
        Intent intent = new Intent(activity, PicassoBoxActivity.class).setData(Uri.parse("app://box?picassoid=b1"));
        assertNotNull(activity.getPackageManager().resolveActivity(intent, 0));
        PicassoBoxActivity box = Robolectric.buildActivity(PicassoBoxActivity.class, intent).setup().get();
        assertNotNull(box.getSupportFragmentManager().findFragmentByTag("picasso_box_fragment"));
        assertFalse(box.isFinishing());
        assertTrue(Robolectric.buildActivity(PicassoBoxActivity.class, new Intent(activity, PicassoBoxActivity.class))
                .setup().get().isFinishing());
    }
}
