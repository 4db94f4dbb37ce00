/*
 * Hosts the cashier WebView and reports its lifecycle and page-load milestones through
 * CashierStats, ReportParams and LaunchReporter. Each lifecycle report is sent at most once per
 * instance, guarded by its own flag, and only while CashierStats.isEnabled() is false. onCreate
 * calls CashierStats.enable() for a restored fragment before any of these checks run. onCreate
 * also registers the WebView init-failure callback and a page-load listener, and both compare URLs
 * against pageUrl. The biz type moves through "initializing", "start" and "init-failed", and
 * onStop and onDestroy attach whichever value is current.
 */
package com.meituan.android.hybridcashier;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.hybridcashier.config.CashierConfigManager;
import com.meituan.android.hybridcashier.report.LaunchReporter;
import com.meituan.android.neohybrid.report.ReportBuilder;
import com.meituan.android.neohybrid.report.ReportParams;
import com.meituan.android.neohybrid.report.ReportUtils;
import com.meituan.android.neohybrid.util.NetworkUtil;
import com.meituan.android.neohybrid.view.HybridFragment;
import com.sankuai.meituan.android.knb.listener.PageLoadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来装载WebView的Fragment
 */
public class HybridCashierFragment extends HybridFragment {

    /**
     * Each flag turns true once its one-time report is sent, and pageLoaded guards the first
     * page-start report. They are instance fields, so a new fragment instance reports again.
     */
    private boolean startReported, createReported, resumeReported, pauseReported, stopReported, destroyReported, pageLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A non-null savedInstanceState means the fragment is being recreated, so enable() runs
        // before the is_saved_state value and every isEnabled() gate below are read.
        if (savedInstanceState != null) {
            CashierStats.enable();
        }
        // Records "1" or "0" from isEnabled() after the possible enable() call, so it also
        // reflects an enable made elsewhere earlier.
        ReportParams.setValue("is_saved_state", CashierStats.isEnabled() ? "1" : "0");
        CashierStats.setBizType("initializing");
        if (!createReported && !CashierStats.isEnabled()) {
            createReported = true;
            CashierStats.reportStatus("paybiz_titanswebviewfragment_oncreate_start", 200, null);
            CashierStats.reportPageEvent("b_pay_TitansWebViewFragment_onCreate_start_mv", this, null);
            LaunchReporter.recordStep("hybrid_init_container");
            LaunchReporter.reportStep("b_pay_hybrid_init_container_mv");
        }

        // Init failures reach the static onInitFailed through a WebViewInitCallback that holds
        // this fragment.
        KNBWebCompats.registerWebViewInitCallback(WebViewInitCallback.create(this));

        KNBWebCompats.registerPageLoadListener(new PageLoadListener() {

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                super.onPageStarted(url, favicon);

                // These two values are overwritten on every page start, including navigations away
                // from pageUrl. The formatted form falls back to "unknown".
                ReportParams.setValue("hybrid_current_url", NetworkUtil.formatUrl(url, "unknown"));
                ReportParams.setValue("hybrid_current_scheme", url);

                // Only the first start of the page matching pageUrl counts, so later loads of the
                // same URL or of other URLs add no container-success step.
                if (!pageLoaded && !CashierStats.isEnabled() && isSameUrl(url, pageUrl)) {
                    pageLoaded = true;

                    CashierStats.reportStatus("paybiz_titanswebview_onstartload", 200, null);
                    CashierStats.reportPageEvent("b_pay_TitansWebView_onStartLoad_mv", HybridCashierFragment.this, null);

                    LaunchReporter.recordStep("hybrid_init_container_succ");
                    LaunchReporter.reportStep("b_pay_hybrid_init_container_succ_mv");
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                super.onReceivedError(errorCode, description, failingUrl);

                // Errors on other URLs are ignored. For the fragment's own page the code is
                // 1120023, and the dispatch status -9753 carries the WebView description.
                if (isSameUrl(failingUrl, pageUrl)) {
                    CashierStats.reportPageEvent("b_pay_native_error_mv", getActivity(), ReportBuilder.of("code", 1120023).getParams());
                    CashierStats.reportStatus("paybiz_dispatch_hybrid_cashier", -9753, description);
                }
            }

            @Override
            public void onPageFinished(String url) {
                super.onPageFinished(url);
                // Finishing the own page reports 200 under the same key that the error path
                // reports -9753 with.
                if (isSameUrl(url, pageUrl)) {
                    ReportUtils.reportCode("paybiz_dispatch_hybrid_cashier", 200);
                }
            }
        });
    }

    /**
     * Static so that WebViewInitCallback can call it with the fragment it holds. A null throwable
     * is reported with a fixed message in place of e.toString().
     */
    public static void onInitFailed(HybridCashierFragment fragment, Throwable e) {
        CashierStats.setBizType("init-failed");
        CashierStats.reportPageEvent("b_pay_native_error_mv", fragment.getActivity(), ReportBuilder.of("code", 1120022).getParams());
        CashierStats.reportStatus("paybiz_dispatch_hybrid_cashier", -9753, e != null? e.toString() : "mKNBWebCompat OnWebViewInitFailed");
    }

    @Override
    public void setUrl(String url) {
        super.setUrl(url);
        // super.setUrl runs whatever the URL is. An empty or null URL is reported as error code
        // 1120021 and leaves the biz type unchanged.
        if (TextUtils.isEmpty(url)) {
            CashierStats.reportPageEvent("b_pay_native_error_mv", getActivity(), ReportBuilder.of("code", 1120021).getParams());
        } else {
            CashierStats.reportPageEvent("b_pay_7dl2col0_mv", getActivity(), null);
            CashierStats.setBizType("start");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!startReported && !CashierStats.isEnabled()) {
            startReported = true;

            CashierStats.reportStatus("paybiz_titanswebviewfragment_onstart", 200, null);
            CashierStats.reportPageEvent("b_pay_TitansWebViewFragment_onStart_mv", this, null);
        }
    }

    @Override
    public Bundle getLaunchArgs() {
        // When the title-bar loading is disabled, this puts a fully transparent ARGB progress
        // colour into the fragment's own arguments, or into a new Bundle if there are none.
        // Otherwise it returns null.
        if (CashierConfigManager.isTitleBarLoadingDisabled()) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("progresscolor", "#00000000");
            CashierStats.reportPageEvent("b_pay_2yw0iao4_mv", this, null);
            return bundle;
        } else {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumeReported && !CashierStats.isEnabled()) {
            resumeReported = true;

            CashierStats.reportStatus("paybiz_titanswebviewfragment_onresume", 200, null);
            CashierStats.reportPageEvent("b_pay_TitansWebViewFragment_onResume_mv", this, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!pauseReported && !CashierStats.isEnabled()) {
            pauseReported = true;

            CashierStats.reportStatus("paybiz_titanswebviewfragment_onpause", 200, null);
            CashierStats.reportPageEvent("b_pay_TitansWebViewFragment_onPause_mv", this, null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!stopReported && !CashierStats.isEnabled()) {
            stopReported = true;

            // The "status" value is the biz type at stop time, for example "start" after a
            // non-empty setUrl.
            Map<String, Object> valMap = new HashMap<>();
            valMap.put("status", CashierStats.getBizType());

            CashierStats.reportStatus("paybiz_titanswebviewfragment_onstop", 200, null);
            CashierStats.reportPageEvent("b_pay_TitansWebViewFragment_onStop_mv", this, valMap);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!destroyReported && !CashierStats.isEnabled()) {
            destroyReported = true;

            Map<String, Object> valMap = new HashMap<>();
            valMap.put("status", CashierStats.getBizType());

            CashierStats.reportStatus("paybiz_titanswebviewfragment_ondestroy", 200, null);
            CashierStats.reportPageEvent("b_pay_TitansWebViewFragment_onDestroy_mv", this, valMap);
        }
    }
}
