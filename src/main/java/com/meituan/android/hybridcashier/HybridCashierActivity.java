/*
 * Hosts the hybrid cashier web page in a fragment and coordinates its startup. onCreate reads
 * trade parameters from the launch URI, chooses the cashier URL, adds the fragment, may show a
 * modal loading dialog over a hidden page, and may start a dispatcher request. onStart loads the
 * URL once, after putting tunnel parameters, a user-agent suffix and cache settings on the
 * WebView. The dispatcher response and the page's ready signal can arrive in either order;
 * onDispatcherReady fires the "dataDidReady" event only once both have happened. Title-bar clicks,
 * back presses and destruction feed a screen-capture handle that is replaced on each capture and
 * uploaded in onDestroy.
 */
package com.meituan.android.hybridcashier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dianping.titans.ui.ComplexButton;
import com.sankuai.meituan.android.knb.WebPage.TitleBar;
import com.dianping.titans.widget.DefaultTitleBar;
import com.meituan.android.hybridcashier.config.CashierConfigManager;
import com.meituan.android.hybridcashier.report.CashierReport;
import com.meituan.android.hybridcashier.utils.CaptureUtils;
import com.meituan.android.neohybrid.NeoHybridSdk;
import com.meituan.android.neohybrid.hybrid.HybridUtils;
import com.meituan.android.neohybrid.hybrid.communication.HybridCommunication;
import com.meituan.android.neohybrid.hybrid.tunnel.GlobalTunnelHolder;
import com.meituan.android.neohybrid.hybrid.tunnel.ParamReader;
import com.meituan.android.neohybrid.report.ReportBuilder;
import com.meituan.android.neohybrid.report.ReportHelper;
import com.meituan.android.neohybrid.report.ReportOnceFilter;
import com.meituan.android.neohybrid.report.ReportParams;
import com.meituan.android.neohybrid.shark.SharkCallback;
import com.meituan.android.neohybrid.shark.SharkClient;
import com.meituan.android.neohybrid.util.NetworkUtil;
import com.meituan.android.neohybrid.view.DialogHelper;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.WebPage;
import com.sankuai.meituan.retrofit2.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * neo-hybrid 收银台入口界面
 */

public class HybridCashierActivity extends PayBaseActivity implements HybridCommunication.DataReadyListener,
        HybridCommunication.LoadListener, SharkCallback {
    /**
     * Patch redirect read by the PatchProxy guard at the top of most methods here: when
     * PatchProxy.isSupport matches, the call goes to PatchProxy.accessDispatch and the method body
     * is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Trade parameters read from the launch URI query by parseIntent; each stays null if the
     * intent has no data URI or lacks that key.
     */
    private String tradeNo;
    private String payToken;
    private String merchantNo;
    /**
     * Used only when building the dispatcher request parameters, not passed to the page through
     * the tunnel.
     */
    private String nbVersion;

    /**
     * Set by initPayment before onStart loads it; in debug mode it already holds the trade
     * parameters, otherwise they reach the page through the tunnel.
     */
    private String cashierUrl;

    /**
     * Either reused from the fragment manager after recreation or created by addCashierFragment;
     * most page work goes through it.
     */
    private HybridCashierFragment cashierFragment;


    /**
     * Set by onPageReady; together with dispatcherJson it decides when dataDidReady can be sent.
     */
    private boolean dispatcherReady;
    /**
     * Keeps showLoadingView from showing a second dialog for this instance.
     */
    private boolean loadingShown;
    /**
     * Makes loadCashierPage run its body once, although onStart runs on every return to the
     * foreground.
     */
    private boolean urlLoaded;
    /**
     * Ensures the dataDidReady event reaches the page at most once, whichever of response or
     * page-ready comes second.
     */
    private boolean dataReadySent;
    /**
     * Stops requestDispatcher from sending a second request for this instance.
     */
    private boolean sharkRequested;

    /**
     * Last dispatcher response, or an empty object after a failed request; null until a response
     * arrives.
     */
    private JSONObject dispatcherJson;

    /**
     * Set by onLoadFinished and attached to capture reports as load_finished.
     */
    private boolean loadFinished;
    private long captureHandle;// 截屏操作句柄

    /**
     * Static, so it is shared by every instance; onDestroy clears it only when the activity is
     * finishing, so it survives recreation after a configuration change.
     */
    private static Object confirmCallBack;

    /**
     * Order matters: reporting flags are set before reportStartup reads them, parseIntent must run
     * before initPayment and requestDispatcher use the trade fields, and the fragment must exist
     * before it can be hidden behind the loading dialog.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "9302aa548c48d51d4e9be536a315eee7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "9302aa548c48d51d4e9be536a315eee7");
            return;
        }
        // The theme has to be applied before super.onCreate creates the window.
        setTheme(R.style.neohybrid_Theme);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {// savedInstanceState不为空，代表由Activity意外销毁后恢复
            CashierStats.enable();
        }
        // Each guarded block reports only when isReportAllowed returns true for its event key;
        // here it also stamps the render start time.
        if (this.isReportAllowed("b_pay_HybridCashierActivity_onCreate_start_mv")) {
            CashierStats.reportPageEvent("b_pay_HybridCashierActivity_onCreate_start_mv", this, null);
            CashierStats.reportStatus("paybiz_hybridcashieractivity_oncreate_start", 200, null);
            CashierStats.statRenderTime = System.currentTimeMillis();
        }
        reportStartup();// 放到后面，确保enable方法执行之后再执行上报
        initViews();
        parseIntent();
        initPayment();
        addCashierFragment();
        // Only when a new loading dialog was actually shown is the page hidden and the dismiss
        // callback attached; otherwise the page stays visible.
        if (showLoadingView()) {
            hideCashierPage();
            DialogHelper.getInstance().setDismissCallback(CashierCloseListener.create(this));
        }
        // Sent here rather than in onStart so the request can run while the fragment and the URL
        // are still being set up.
        requestDispatcher();
    }

    /**
     * Only reports the event: neither setIntent nor parseIntent is called, so the trade fields
     * keep the values from the launching intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, quickRedirect, false, "d8e53ba388085447fa321351db7bb30f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, quickRedirect, false, "d8e53ba388085447fa321351db7bb30f");
            return;
        }
        super.onNewIntent(intent);
        CashierStats.reportPageEvent("b_pay_b13dn21c_mv", this, null);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8bb409683a479159b449e4966fa1d00d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8bb409683a479159b449e4966fa1d00d");
            return;
        }
        // The action bar is hidden because the web page supplies its own title bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.pay_hybrid_cashier__layout_activity);
    }

    private void parseIntent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2c4d1c5e1edd924c20d9facde1f292ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2c4d1c5e1edd924c20d9facde1f292ab");
            return;
        }
        Intent intent = getIntent();
        // A launch without a data URI leaves all four trade fields null; later steps skip empty
        // values rather than fail.
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            tradeNo = uri.getQueryParameter("tradeno");
            payToken = uri.getQueryParameter("pay_token");
            merchantNo = uri.getQueryParameter("merchant_no");
            nbVersion = uri.getQueryParameter("nb_version");
        }
    }

    /**
     * 修改 WebView 的 UA，在末尾追加“neo/”及本次收银台的唯一标识
     *
     * @param webView 要添加UA的 WebView
     */
    private void appendUserAgent(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, this, quickRedirect, false, "67603c08a215cbe224100aeb7c8f71c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{webView}, this, quickRedirect, false, "67603c08a215cbe224100aeb7c8f71c1");
            return;
        }
        if (webView == null) {
            return;
        }
        // Example: a user agent "X" becomes "X neo/" followed by the unique id; each call adds the
        // suffix again, which is why loadCashierPage guards it with urlLoaded.
        String UA = webView.getSettings().getUserAgentString();
        String neoUA = UA + " neo/" + CashierStats.getUniqueId();
        webView.getSettings().setUserAgentString(neoUA);
    }


    private void configureCache(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, this, quickRedirect, false, "ea859eac7855c624b69738a94b189e1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{webView}, this, quickRedirect, false, "ea859eac7855c624b69738a94b189e1e");
            return;
        }
        if (webView == null) {
            return;
        }
        // The two checks are independent: one only changes the cache mode for this WebView, the
        // other wipes existing cache files, and both can apply in the same load.
        if (CashierConfigManager.isCacheDisabled()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            CashierStats.reportPageEvent(
                    "b_pay_hybrid_cashier_disable_cache_mv",
                    this,
                    ReportBuilder.of("disable_cache", "1").getParams());
        }
        if (CashierConfigManager.shouldClearCache()) {
            webView.clearCache(true);
            CashierStats.reportPageEvent(
                    "b_pay_hybrid_cashier_clear_cache_mv",
                    this,
                    ReportBuilder.of("clear_cache", "1").getParams());
        }
    }

    /**
     * Values are put into the global tunnel keyed by this WebView so the page can read them;
     * loadCashierPage calls this before loadUrl so they exist when the page starts.
     */
    private void attachTunnelParams(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, this, quickRedirect, false, "6da804850ab38effcc6a497731885f0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{webView}, this, quickRedirect, false, "6da804850ab38effcc6a497731885f0e");
            return;
        }
        ParamReader tunnel = GlobalTunnelHolder.getTunnel();
        // Optional values are skipped when null or empty (TextUtils.isEmpty covers both), so the
        // page sees an absent key rather than an empty string.
        if (!TextUtils.isEmpty(tradeNo)) {
            tunnel.putParam(webView, "tradeno", tradeNo);
        }
        if (!TextUtils.isEmpty(payToken)) {
            tunnel.putParam(webView, "pay_token", payToken);
        }
        if (!TextUtils.isEmpty(merchantNo)) {
            tunnel.putParam(webView, "merchant_no", merchantNo);
        }
        if (!TextUtils.isEmpty(CashierStats.getExtParam())) {
            tunnel.putParam(webView, "ext_param", CashierStats.getExtParam());
        }
        if (!TextUtils.isEmpty(CashierStats.getExtraData())) {
            tunnel.putParam(webView, "extra_data", CashierStats.getExtraData());
        }
        if (!TextUtils.isEmpty(CashierStats.getBizChannelCode())) {
            tunnel.putParam(webView, "bizt_channel_code", CashierStats.getBizChannelCode());
        }
        if (!TextUtils.isEmpty(CashierStats.getCashierType())) {
            tunnel.putParam(webView, "i_cashier_type", CashierStats.getCashierType());
        }
        if (!TextUtils.isEmpty(CashierStats.getLastResumedPage())) {
            tunnel.putParam(webView, "last_resumed_page", CashierStats.getLastResumedPage());
        }
        if (!TextUtils.isEmpty(CashierStats.getUniqueId())) {
            tunnel.putParam(webView, "hybrid_cashier_unique_id", CashierStats.getUniqueId());
        }
        // These four keys are written every time, with flags encoded as "1" or "0" from the
        // current configuration.
        tunnel.putParam(webView, "stat_time", CashierStats.takeStatTimes());
        tunnel.putParam(webView, "enable_data_loader", CashierConfigManager.isDataLoaderEnabled() ? "1" : "0");
        tunnel.putParam(webView, "enable_native_side_render", "0");// 目前固定为0
        tunnel.putParam(webView, "enable_modal_loading", CashierConfigManager.isModalLoadingEnabled() ? "1" : "0");//是否展示 loading
    }

    /**
     * Fills the shared ReportParams used by later reports and logs whether an offline package
     * exists, as two mutually exclusive metric and event pairs.
     */
    private void reportStartup() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "33dc8dba6c85a0a86b51669c4cb32f45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "33dc8dba6c85a0a86b51669c4cb32f45");
            return;
        }
        ReportParams.setValue("is_saved_state", CashierStats.isEnabled() ? "1" : "0");
        ReportParams.setValue("network_env", NetworkUtil.getNetworkEnv());
        ReportParams.setValue("tradeno", CashierStats.getTradeNo());
        ReportParams.setValue("merchant_no", CashierStats.getMerchantNo());
        ReportParams.setValue("last_resumed_page", CashierStats.getLastResumedPage());
        ReportParams.setValue("hybrid_cashier_version", CashierConfigManager.getHybridCashierVersion());

        if (CashierConfigManager.isOfflinePackageExist()) {
            ReportParams.setValue("is_offline_package_exist", "1");
            CashierReport.logMetric("hybrid_offline_package_exist");
            CashierReport.logEvent("b_pay_hybrid_offline_package_exist_mv");
        } else {
            ReportParams.setValue("is_offline_package_exist", "0");
            CashierReport.logMetric("hybrid_offline_package_not_exist");
            CashierReport.logEvent("b_pay_hybrid_offline_package_not_exist_mv");
        }
        CashierReport.logMetric("hybrid_cashier_start");
        CashierReport.logEvent("b_pay_hybrid_cashier_start_mv");
    }

    private void initPayment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c5f2b152ed05e33c20e003fcbfc05997", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c5f2b152ed05e33c20e003fcbfc05997");
            return;
        }
        // Debug mode takes the URL from configuration with the trade values appended and turns on
        // SDK debug mode; the normal path appends only common parameters and clears any leftover
        // debug configuration.
        if (CashierConfigManager.isDebugMode()) {
            cashierUrl = CashierUrlBuilder.buildCashierUrl(CashierConfigManager.getDebugUrl(), tradeNo, payToken, merchantNo);
            NeoHybridSdk.setDebugMode(true);
            CashierStats.reportPageEvent("b_pay_hhb0ezin_mv", this, null);
        } else {
            cashierUrl = CashierUrlBuilder.appendCommonParams(CashierConfigManager.getCashierUrl());
            NeoHybridSdk.setDebugMode(false);
            NeoHybridSdk.getInstance().clearDebugConfig();
            CashierStats.reportStatus("paybiz_entry_beta_hybrid_cashier", 200, null);
            CashierStats.reportPageEvent("b_pay_g14p5f1f_mv", this, null);
        }
    }

    /**
     * After recreation the fragment manager already holds a restored HybridCashierFragment in
     * main_content; reusing it avoids adding a second copy over the first.
     */
    private void addCashierFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7ef147cdb6aaca396cc1a787ac5d1bbc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7ef147cdb6aaca396cc1a787ac5d1bbc");
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentById(R.id.main_content) instanceof HybridCashierFragment) {
            cashierFragment = (HybridCashierFragment) manager.findFragmentById(R.id.main_content);
            return;
        }
        cashierFragment = new HybridCashierFragment();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.main_content, cashierFragment);
        // commit() is asynchronous, so the fragment is not attached yet when onCreate continues;
        // the URL is loaded later in onStart.
        transaction.commit();
    }

    /**
     * Reverses hideCashierPage: the window background goes back to white before the fragment is
     * shown. It is reached from outside only through showCashierPageFor.
     */
    private void showCashierPage() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "005ecd1bc99e35e5ea3073b77dd95dad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "005ecd1bc99e35e5ea3073b77dd95dad");
            return;
        }
        if (cashierFragment != null) {
            getWindow().setBackgroundDrawableResource(R.color.payhybrid__cashier_white);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.show(cashierFragment);
            transaction.commit();
            CashierReport.logMetric("hybrid_page_show");
            CashierReport.logEvent("b_pay_hybrid_page_show_mv");
        }
    }

    private void hideCashierPage() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8490a7f5ecc5720af8e422d5b37e6579", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8490a7f5ecc5720af8e422d5b37e6579");
            return;
        }
        // With the fragment hidden, the window background is made transparent so only the loading
        // dialog appears over what lies behind the activity.
        if (cashierFragment != null) {
            getWindow().setBackgroundDrawableResource(R.color.payhybrid__transparent);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(cashierFragment);
            transaction.commit();
            CashierReport.logMetric("hybrid_page_hide");
            CashierReport.logEvent("b_pay_hybrid_page_hide_mv");
        }
    }

    /**
     * Runs on every start, but loadCashierPage acts only on the first call.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "978f8b59939049354220499b9350b19c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "978f8b59939049354220499b9350b19c");
            return;
        }
        super.onStart();
        if (this.isReportAllowed("b_pay_HybridCashierActivity_onStart_start_mv")) {
            CashierStats.reportStatus("paybiz_hybridcashieractivity_onstart_start", 200, null);
            CashierStats.reportPageEvent("b_pay_HybridCashierActivity_onStart_start_mv", this, null);
            CashierStats.statStayTime = System.currentTimeMillis();
        }
        loadCashierPage();
    }

    private void loadCashierPage() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "780f38dc60a0f54caaa0ae002d56ff64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "780f38dc60a0f54caaa0ae002d56ff64");
            return;
        }
        // urlLoaded is set before any work, so even a failure part-way through does not lead to a
        // second load on the next onStart.
        if (!urlLoaded && cashierFragment != null) {
            urlLoaded = true;
            // Listeners, user agent, tunnel parameters and cache settings are all applied before
            // loadUrl because they must be in place for the first request.
            setTitleBarListeners(cashierFragment.getWebPage());
            WebView webView = cashierFragment.getWebView();
            appendUserAgent(webView);
            attachTunnelParams(webView);
            configureCache(webView);
            cashierFragment.loadUrl(cashierUrl);
            CashierReport.logMetric("hybrid_load_url");
            CashierReport.logEvent("b_pay_hybrid_load_url_mv");
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "557f75c1f31751cf4f9b1eac1ee79e00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "557f75c1f31751cf4f9b1eac1ee79e00");
            return;
        }
        // Reports the stop together with the current biz type from CashierStats.
        super.onStop();
        if (this.isReportAllowed("b_pay_HybridCashierActivity_onStop_mv")) {
            CashierStats.reportStatus("pay_hybridcashieractivity_onstop", 200, CashierStats.getBizType());
            CashierStats.reportPageEvent(
                    "b_pay_HybridCashierActivity_onStop_mv",
                    this,
                    ReportBuilder.of("status", CashierStats.getBizType()).getParams());
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "05dba73c883065b058bbc93e5d915b70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "05dba73c883065b058bbc93e5d915b70");
            return;
        }
        // Dismisses any loading dialog first so it does not outlive the activity; the true flag is
        // passed here, whereas onLoadFinished passes false.
        DialogHelper.getInstance().dismiss(true, this);
        if (this.isReportAllowed("b_pay_HybridCashierActivity_onDestroy_mv")) {
            CashierStats.reportStatus("paybiz_hybridcashieractivity_ondestroy", 200, CashierStats.getBizType());
            CashierStats.reportPageEvent(
                    "b_pay_HybridCashierActivity_onDestroy_mv",
                    this,
                    ReportBuilder.of("status", CashierStats.getBizType()).getParams());
        }
        // Uploads the last kept capture handle, which is 0 if no capture succeeded during this
        // instance.
        if (CashierConfigManager.isCaptureEnabled()) {
            CaptureUtils.upload(captureHandle, CaptureUtils.CaptureUploadWay.ANALYSE);
        }
        if (isFinishing()) {
            confirmCallBack = null;
        }
        super.onDestroy();
    }

    /**
     * Takes a capture first, then lets the web page handle back navigation; if the fragment call
     * throws for any reason, the activity simply finishes.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8cf4bbeb1f3e21961887a9fa7abfa010", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8cf4bbeb1f3e21961887a9fa7abfa010");
            return;
        }
        reportCapture("backPressed");
        try {
            cashierFragment.goBack();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Skipped in debug mode and when a request was already sent; if the data loader is disabled no
     * request is made, dispatcherJson stays null and dataDidReady is never sent from this class.
     */
    private void requestDispatcher() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5c6399a85789610934a3ada46bd88c9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5c6399a85789610934a3ada46bd88c9f");
            return;
        }
        if (CashierConfigManager.isDebugMode() || sharkRequested) {
            return;
        }
        if (CashierConfigManager.isDataLoaderEnabled()) {
            // Marked before sending so a repeated call cannot start a second request even while
            // the first is in flight; the response arrives in onRequestSucc or onRequestFail.
            sharkRequested = true;
            Map<String, String> params = CashierUrlBuilder.buildRequestParams(tradeNo, payToken, nbVersion);
            SharkClient.request(11185083, NeoHybridSdk.getBaseUrl() + "/cashier/dispatcher", params, this);
            if (isReportAllowed("b_pay_pbjtkfak_mv")) {
                CashierStats.reportPageEvent("b_pay_pbjtkfak_mv", this, null);
            }
        }
    }

    /**
     * Returns true only when a dialog was newly shown: false if one was already shown or modal
     * loading is disabled in configuration.
     */
    private boolean showLoadingView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8c9a4399cc55f2d982246c8680fbe899", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8c9a4399cc55f2d982246c8680fbe899");
        }
        if (loadingShown || !CashierConfigManager.isModalLoadingEnabled()) {
            return false;
        }
        loadingShown = true;
        DialogHelper.getInstance().show(this, false, new DialogHelper.DialogListener() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public void onShown() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "41430635b5bde466e68f8c9132ce93c0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "41430635b5bde466e68f8c9132ce93c0");
                    return;
                }
                if (reportAllowed(HybridCashierActivity.this, "b_pay_sw6s9z30_mv")) {
                    CashierStats.reportPageEvent("b_pay_sw6s9z30_mv", HybridCashierActivity.this, null);
                    CashierReport.logMetric("hybrid_loading_show");
                    CashierReport.logEvent("b_pay_hybrid_loading_show_mv");
                }
            }

            // byUser separates a close by the user (reported with status 9751 and a force_close
            // metric) from a normal close (status 200); each branch reports once through
            // reportAllowed.
            @Override
            public void onClosed(boolean byUser) {
                if (PatchProxy.isSupport(new Object[]{new Byte(byUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "69be88c7263c0e1d8cbbedbe951817d5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(byUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "69be88c7263c0e1d8cbbedbe951817d5");
                    return;
                }
                if (byUser && reportAllowed(HybridCashierActivity.this, "b_pay_6e3o1ydw_mv")) {
                    CashierStats.reportPageEvent("b_pay_6e3o1ydw_mv", HybridCashierActivity.this, null);
                    CashierStats.reportStatus("pay_shc_loading_close", 9751, null);
                    CashierReport.logMetric("hybrid_loading_force_close");
                    CashierReport.logEvent("b_pay_hybrid_loading_force_close_mv");
                }
                if (!byUser && reportAllowed(HybridCashierActivity.this, "b_pay_xselz2zc_mv")) {
                    CashierStats.reportPageEvent("b_pay_xselz2zc_mv", HybridCashierActivity.this, null);
                    CashierStats.reportStatus("pay_shc_loading_close", 200, null);
                    CashierReport.logMetric("hybrid_loading_normal_close");
                    CashierReport.logEvent("b_pay_hybrid_loading_normal_close_mv");
                }
            }
        });
        return true;
    }

    //为标题栏按钮设置点击监听，点击时截屏上报界面状态，各按钮是否启用由配置决定
    private void setTitleBarListeners(WebPage webPage) {
        if (PatchProxy.isSupport(new Object[]{webPage}, this, quickRedirect, false, "91a057ec8976c5fdd588260c9f42bb01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{webPage}, this, quickRedirect, false, "91a057ec8976c5fdd588260c9f42bb01");
            return;
        }
        if (!CashierConfigManager.isTitleBarCaptureEnabled()) {
            return;
        }
        if (webPage == null) {
            return;
        }
        TitleBar titleBar = webPage.getTitleBar();
        if (titleBar instanceof DefaultTitleBar) {
            DefaultTitleBar customTitleBar = (DefaultTitleBar) titleBar;
            ComplexButton.PerformClickListener listener = ButtonClickListener.create(this);
            try {
                //key值，“button_ll”: 左_左，“button_lr”: 左_右，“button_rl”: 右_左，“button_rr”: 右_右
                if (CashierConfigManager.isTitleButtonCaptureEnabled("button_ll")) {
                    customTitleBar.leftLeftButton.setPerformClickListener(listener);
                }
                if (CashierConfigManager.isTitleButtonCaptureEnabled("button_lr")) {
                    customTitleBar.leftRightButton.setPerformClickListener(listener);
                }
                if (CashierConfigManager.isTitleButtonCaptureEnabled("button_rl")) {
                    customTitleBar.rightLeftButton.setPerformClickListener(listener);
                }
                if (CashierConfigManager.isTitleButtonCaptureEnabled("button_rr")) {
                    customTitleBar.rightRightButton.setPerformClickListener(listener);
                }
            } catch (Exception e) {
                // Any exception while setting listeners, such as from a missing button, is
                // reported and the remaining buttons are left without listeners.
                ReportHelper.reportException(e, "HybridCashierActivity_setTitleBarClickListener", null);
            }
        }
    }

    /**
     * Static entry used by the click listener; it names the capture source after the clicked
     * view's resource entry name.
     */
    public static void onTitleButtonClick(HybridCashierActivity activity, View view) {
        if (PatchProxy.isSupport(new Object[]{activity, view}, null, quickRedirect, true, "ed2c1df8b0d3fde9350d412debe7b2cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, view}, null, quickRedirect, true, "ed2c1df8b0d3fde9350d412debe7b2cd");
            return;
        }
        // Stays "unknown" when the lookup throws, for instance for a view whose id has no resource
        // entry.
        String resourceName = "unknown";
        try {
            //获取点击的按钮resourceName
            resourceName = activity.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            ReportHelper.reportException(e, "HybridCashierActivity_setTitleBarClickListener_listener", null);
        }
        activity.reportCapture(resourceName);
    }

    /**
     * The result is read as a ResponseBody and parsed as JSON; on a parse error an empty object is
     * passed on instead, so the page still receives dataDidReady and can fall back on its own
     * loading.
     */
    @Override
    public void onRequestSucc(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{requestCode, result}, this, quickRedirect, false, "44d02e1b3e7f6bf40ce5912810b2bae4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, result}, this, quickRedirect, false, "44d02e1b3e7f6bf40ce5912810b2bae4");
            return;
        }
        try {
            ResponseBody body = (ResponseBody) result;
            JSONObject json = new JSONObject(body.string());
            onDispatcherReady(json);
            CashierStats.reportPageEvent("b_pay_8bkz6wih_mv", this, null);
        } catch (JSONException e) {
            CashierStats.reportPageEvent("b_pay_yeo0ux5f_mv", this, ReportBuilder.of("error", e.getMessage()).getParams());
            onDispatcherReady(new JSONObject());
        }
    }

    @Override
    public void onRequestFail(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{requestCode, e}, this, quickRedirect, false, "898df72e0d20a4e71fd54aadb2d80ef2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, e}, this, quickRedirect, false, "898df72e0d20a4e71fd54aadb2d80ef2");
            return;
        }
        // A failed request follows the same path as a parse error: the same failure event, then an
        // empty object handed to onDispatcherReady.
        CashierStats.reportPageEvent("b_pay_yeo0ux5f_mv", this, ReportBuilder.of("error", e.getMessage()).getParams());
        onDispatcherReady(new JSONObject());
    }

    /**
     * Called from the response callbacks and from onPageReady. The response is stored and put into
     * the tunnel each time, but the event is sent only once the page is ready. Example: response
     * first, then onPageReady calls back here with the stored object and the event fires;
     * onPageReady first with no response, the null check returns early and the later response
     * fires it.
     */
    private void onDispatcherReady(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, "2a047e70df1f11bc895e20608c02f9bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, "2a047e70df1f11bc895e20608c02f9bf");
            return;
        }
        if (json == null) {
            return;
        }
        dispatcherJson = json;
        ParamReader tunnel = GlobalTunnelHolder.getTunnel();
        tunnel.putParam(cashierFragment.getWebView(), "/cashier/dispatcher", json.toString());
        if (!dataReadySent && dispatcherReady) {
            dataReadySent = true;
            HybridUtils.dispatchEvent(cashierFragment.getWebView(), "dataDidReady", "/cashier/dispatcher");
            CashierStats.reportPageEvent("b_pay_xie630pq_mv", this, null);
        }
    }

    /**
     * Always true for this activity.
     */
    @Override
    public boolean isHybridContainer() {
        return true;
    }

    @Override
    public void onPageReady() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "dbda12072052867809fb6d15c33f8a02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "dbda12072052867809fb6d15c33f8a02");
            return;
        }
        // The flag must be set before calling onDispatcherReady, which checks it before sending
        // the event.
        dispatcherReady = true;
        onDispatcherReady(dispatcherJson);
    }

    @Override
    public void onLoadFinished() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8a4462eafdbce25e975890e0be5b6793", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8a4462eafdbce25e975890e0be5b6793");
            return;
        }
        // Marks the page loaded for capture reports and closes the loading dialog, passing false
        // as the first argument.
        loadFinished = true;
        DialogHelper.getInstance().dismiss(false, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(resultCode), data}, this, quickRedirect, false, "b481b9f4b5eaa5465f988fbb94613824", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(resultCode), data}, this, quickRedirect, false, "b481b9f4b5eaa5465f988fbb94613824");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class handles the result, every result is also forwarded to the cashier
        // fragment when one exists.
        if (cashierFragment != null) {
            cashierFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 外界获取该界面回调函数
     */
    @Keep
    public Object getConfirmCallBack() {
        return confirmCallBack;
    }

    /**
     * 外界设置该界面回调函数
     */
    @Keep
    public void setConfirmCallBack(Object confirmCallBack) {
        HybridCashierActivity.confirmCallBack = confirmCallBack;
    }

    /**
     * 截屏并上报界面状态
     */
    private void reportCapture(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, "b66aadb9c9b376091de5db1411730a96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, "b66aadb9c9b376091de5db1411730a96");
            return;
        }
        if (!CashierConfigManager.isCaptureEnabled()) {
            return;
        }
        int scaleWidth = CashierConfigManager.getCaptureScaleWidth();
        int scaleHeight = CashierConfigManager.getCaptureScaleHeight();
        int scaleQuality = CashierConfigManager.getCaptureQuality();
        boolean enableGzip = CashierConfigManager.isCaptureGzipEnabled();
        View decorView = this.getWindow().getDecorView();
        long handle = CaptureUtils.capture(decorView, scaleWidth, scaleHeight, scaleQuality, enableGzip);
        // A handle of 0 means no capture was kept: the previous handle stays, so onDestroy uploads
        // the latest successful capture. Otherwise the old handle is released before being
        // replaced.
        if (handle != 0) {
            CaptureUtils.release(captureHandle);
            captureHandle = handle;
            // Example: after an empty dispatcher object "{}" the dispatcher_length is 2; before
            // any response it is 0.
            Map<String, Object> tunnelData = ReportBuilder.of("capture_source", info)
                    .addParam("load_finished", loadFinished)
                    .addParam("dispatcher_length", dispatcherJson != null ? dispatcherJson.toString().length() : 0)
                    .getParams();
            CaptureUtils.attachData(captureHandle, tunnelData);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "375b2b6fd9fa4ebae9239a611effd325", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "375b2b6fd9fa4ebae9239a611effd325");
            return;
        }
        super.onResume();
        // Page view and disappear reports use the inherited pageInfoKey with the same page id in
        // onResume and onPause.
        ReportHelper.reportPageView(pageInfoKey, "c_pay_7c9fc4b4", null);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "010474d8511d4039016934a2bcc3d1df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "010474d8511d4039016934a2bcc3d1df");
            return;
        }
        super.onPause();
        ReportHelper.reportPageDisappear(pageInfoKey, "c_pay_7c9fc4b4", null);
    }

    /**
     * 判断该埋点是否允许上报
     *
     * @param event 要判断的埋点
     * @return 是否允许上报
     */
    private boolean isReportAllowed(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, "62d7037c82780de6c1590f5b8b972114", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, "62d7037c82780de6c1590f5b8b972114");
        }
        // Guarded reports run only when ReportOnceFilter.testAndMark returns true for the event
        // key.
        return ReportOnceFilter.testAndMark(event);
    }

    /**
     * 供内部类判断埋点是否允许上报
     */
    public static boolean reportAllowed(HybridCashierActivity activity, String event) {
        return activity.isReportAllowed(event);
    }

    /**
     * Public static access to the private showCashierPage, the only path in this class that shows
     * the page again after hideCashierPage.
     */
    public static void showCashierPageFor(HybridCashierActivity activity) {
        activity.showCashierPage();
    }
}
