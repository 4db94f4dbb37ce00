package com.meituan.android.hybridcashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.neohybrid.NeoHybridSdk;
import com.meituan.android.common.horn.HornManager;
import com.meituan.android.neohybrid.hybrid.communication.HybridCommunication;
import com.meituan.android.neohybrid.hybrid.tunnel.GlobalTunnelHolder;
import com.meituan.android.paycommon.lib.IInitSDK;
import com.meituan.android.paycommon.lib.config.SignedInApp;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import payserver.PayServer;

/**
 * The hybrid cashier: HybridCashierInit (through ServiceLoader2) joins it, a config from the config
 * service names the cashier page, and CashierLauncher opens meituanpayment://hybrid_cashier/launch.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.hybridcashier.hybridcashiertest.sandbox"})
public class HybridCashierTest {
    private static final String PATH = "/resource/hybrid_icashier/1.0.1/index.html";
    private PayServer server;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        server.createTrade("T1", "P1", 12.5, "Groceries");
        SignedInApp.start(42);
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        List<IInitSDK> inits = ServiceLoader2.load(IInitSDK.class, "hybridcashier");
        assertEquals(1, inits.size());
        inits.get(0).init(RuntimeEnvironment.getApplication());
        HornManager.onConfigArrived("hybrid_cashier_configurations", "{\"hybridCashierEnable\":true,"
                + "\"hybridCashierPath\":\"" + PATH + "\",\"neoConfigurations\":{\"sharkRequestEnable\":true}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HybridCashierActivity launch() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CashierLauncher.getInstance().startCashier(caller, "T1", "P1", "M1", "nb1");
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ResolveInfo target = caller.getPackageManager().resolveActivity(intent, 0);
        assertEquals(HybridCashierActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(HybridCashierActivity.class, intent).setup().get();
    }

    private static WebView webViewOf(HybridCashierActivity activity) {
        HybridCashierFragment fragment = (HybridCashierFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        return fragment.getWebView();
    }

    @Test
    public void launchOpensTheHybridCashierOnTheConfiguredPageWithTheOrder() {
        assertEquals(ReportHandler.class, JsHandlerFactory.getHandlerClass("pay.speedTask"));
        HybridCashierActivity activity = launch();
        WebView webView = webViewOf(activity);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + PATH.substring(1)));
        assertEquals("T1", GlobalTunnelHolder.getTunnel().getParam(webView, "tradeno"));
        assertEquals("P1", GlobalTunnelHolder.getTunnel().getParam(webView, "pay_token"));
        assertEquals("M1", GlobalTunnelHolder.getTunnel().getParam(webView, "merchant_no"));
        // Back with no page history closes the cashier: the caller gets no payment.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void thePagesSpeedTaskReportsGoToTheMonitorAndUnknownKindsFail() {
        BaseJsHandler cat = (BaseJsHandler) JsHandlerFactory.createJsHandler(null, JsBean.create("pay.speedTask",
                "{\"reportType\":\"cat\",\"params\":{\"action\":\"hybrid_pay_shown\",\"code\":200}}", "1"));
        cat.exec();
        assertTrue(NeoHybridSdk.getMonitor().getCommands().contains("hybrid_pay_shown code=200"));
        BaseJsHandler unknown = (BaseJsHandler) JsHandlerFactory.createJsHandler(null, JsBean.create("pay.speedTask",
                "{\"reportType\":\"other\"}", "2"));
        unknown.exec();
        assertTrue(unknown.getLastResult(), unknown.getLastResult().contains("\"errorCode\":11"));
    }

    @Test
    public void theOrdersCashierDataReachesThePageOnceItIsReady() throws Exception {
        HybridCashierActivity activity = launch();
        WebView webView = webViewOf(activity);
        long end = System.currentTimeMillis() + 10000;
        Object data = null;
        while (data == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            data = GlobalTunnelHolder.getTunnel().getParam(webView, "/cashier/dispatcher");
        }
        assertNotNull(data);
        assertTrue(String.valueOf(data), String.valueOf(data).contains("12.5"));
        // The event waits for the page to say it can take the data.
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(before == null || !before.contains("dataDidReady"));
        HybridCommunication.notifyPageReady(activity);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("dataDidReady"));
    }

    @Test
    public void theDispatcherRequestCarriesThePaySdkVersion() {
        Object version = GlobalTunnelHolder.getTunnel().getParam(null, "app_pay_sdk_version");
        assertNotNull(version);
        assertEquals(version, CashierUrlBuilder.buildRequestParams("T1", "P1", "nb1").get("sdk_version"));
    }

    @Test
    public void aCashierRecreatedAfterAConfigurationChangeHoldsOnePage() {
        ActivityController<HybridCashierActivity> controller =
                Robolectric.buildActivity(HybridCashierActivity.class, launch().getIntent()).setup();
        controller.recreate();
        int pages = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HybridCashierFragment) {
                pages++;
            }
        }
        assertEquals(1, pages);
        String url = shadowOf(webViewOf(controller.get())).getLastLoadedUrl();
        assertTrue(url, url != null && url.startsWith(server.baseUrl() + PATH.substring(1)));
    }
}
