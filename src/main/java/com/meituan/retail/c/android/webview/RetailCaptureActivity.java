/*
 * A barcode and QR scanning screen built on a capture activity. When a frame decodes, it either
 * hands the raw code back to the caller (when started with FOR_RESULT) or looks the code up on the
 * server with a store id. On a successful lookup it opens the returned page, or starts login
 * instead. The decoded frame's bytes, the chosen store and the pending request are kept in fields,
 * so later callbacks and onDestroy can use or release them. onCreate must read FOR_RESULT before a
 * decode arrives, because that flag picks the branch for every scan.
 */
package com.meituan.retail.c.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.RetailResult;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.PageKeyUtils;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.app.poi.PoiSwitcher;
import com.meituan.retail.c.android.b.ApiClient;
import com.meituan.retail.c.android.b.BarCodeApi;
import com.meituan.retail.c.android.model.BarCodeRetail;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.android.report.ImageReportIntentService;
import com.meituan.retail.android.report.PageReporter;
import com.meituan.retail.common.android.utils.DevToolHelper;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements the store-switch callbacks, so a store picked in the selector shown at creation
 * becomes the store id used by later lookups.
 */
public class RetailCaptureActivity extends CaptureActivity implements PoiSwitcher.PoiSwitchCallback {
    public static final String TAG = "RetailCaptureActivity";
    /**
     * Extra key under which returnScanUrl puts the decoded text when the screen was started for a
     * result.
     */
    public static final String RESULT_URL = "result_url";
    /**
     * Boolean extra read once in onCreate; when true, decoded text is returned to the caller
     * instead of being looked up.
     */
    public static final String FOR_RESULT = "for_result";
    /** The request code of the page a scanned code opens (the goods dialog's limit, 100). */
    private static final int REQUEST_OPEN_SCANNED = 100;

    /**
     * 闪光灯是否打开
     */
    private boolean flashOn;
    /**
     * 是否已经成功扫描一次
     */
    private boolean hasDecoded = false;

    /**
     * Bytes of the last decoded frame, kept only so a failed lookup can upload them; cleared in
     * onDestroy.
     */
    private byte[] capturedImage;
    private View loadingView;
    /**
     * The pending lookup; it is unsubscribed in onDestroy so its callbacks do not run against a
     * finished screen.
     */
    private Subscription subscription;
    private int pendingCount;
    /**
     * Reset at the start of each handleScanResult call, then set from the selected store or the
     * store manager.
     */
    private long poiId;
    private PoiSwitcher poiSwitcher;
    /**
     * Set only by onPoiSelected; while null, lookups fall back to the store manager's current id.
     */
    private PoiInfo selectedPoi;

    private Context activityContext;
    private String pageId;
    private boolean forResult;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it adds the bar into android.R.id.content and finds
        // rl_loading in the content already set.
        initViews();
        forResult = getIntent().getBooleanExtra(FOR_RESULT, false);

        initPageTracking();

        // A caller waiting for a result only needs the raw code, so the store picker is shown only
        // for in-app lookups when no store has been chosen yet.
        if (!forResult && !AppContext.getInstance().hasChosenPoi())
            showPoiSelector();

        activityContext = this;
        hasDecoded = false;
    }

    private void showPoiSelector() {
        poiSwitcher = new PoiSwitcher(this);
        poiSwitcher.setType(2);
        poiSwitcher.show();
    }

    private void initViews() {
        // Inflated with a null parent, so the layout params are set by hand before the bar is laid
        // over the full content area.
        ViewGroup barContainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_capture_bar, null);
        barContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) findViewById(android.R.id.content)).addView(barContainer);

        barContainer.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishCapture(v);
            }
        });
        final ImageView imLight = (ImageView) barContainer.findViewById(R.id.iv_light);
        imLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlash(imLight, v);
            }
        });

        loadingView = findViewById(R.id.rl_loading);
    }

    private void finishCapture(View view) {
        finish();
    }

    private void toggleFlash(ImageView imLight, View view) {
        // flashOn mirrors the icon's selected state; each tap flips both together.
        if (!flashOn) {
            u.a(true);
            imLight.setSelected(true);
            flashOn = true;
        } else {
            u.a(false);
            imLight.setSelected(false);
            flashOn = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        reportPageView();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportPageResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reports whether any frame decoded during this screen's life.
        Map<String, Object> args = new HashMap<>();
        args.put("has_once_decode_success", hasDecoded);
        Analytics.trackClick("b_02wvj8eh", args);

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        capturedImage = null;
    }

    /**
     * Receives each decoded result with its frame bytes, records timing events, then branches on
     * forResult.
     */
    @Override
    public void a(RetailResult result, byte[] mBitmapByteArray) {
        capturedImage = mBitmapByteArray;
        hasDecoded = true;
        String code = result.code;

        long coreTime = System.currentTimeMillis();

        Map<String, Object> argsCore = new HashMap<>();
        argsCore.put("scan_code", code);
        argsCore.put("decode_time", result.decodeTime);
        // Total time from preview start to now; for example, a preview started at 1000 ms and a
        // decode handled at 1450 ms gives 450.
        argsCore.put("decode_total_time", coreTime - result.previewStartTime);
        Analytics.trackClick("b_nk8dqreu", argsCore);

        Map<String, Object> args = new HashMap<>();
        args.put("message", code);
        Analytics.trackView("b_sdew520v", args);

        if (forResult) {
            returnScanUrl(code);
        } else {
            handleScanResult(result);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed here. It logs the exit and sets RESULT_CANCELED, so a caller waiting
        // for a result sees a cancel rather than no result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Map<String, Object> argsExit = new HashMap<>();
            argsExit.put("hasOnceDecodeSuccess", hasDecoded);
            Analytics.trackClick("b_i62hm505", argsExit);
            //返回客户端二维码扫描失败
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void returnScanUrl(String resultUrl) {
        // An empty code leaves the screen open with no result set.
        if (!TextUtils.isEmpty(resultUrl)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(RESULT_URL, resultUrl);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void handleScanResult(final RetailResult scanResult) {
        final String url = scanResult.code;
        // Empty codes are ignored, so no loading view or request is started.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        //开发工具扫描
        if (AppContext.isDebug() && DevToolHelper.addMockUrl(url)) {
            ToastUtils.showToast((Context) this, (Object) getString(R.string.mock_success));
            finish();
            return;
        }

        poiId = 0;
        // Store id choice: a selected store wins. Otherwise the manager's id is used, and -1 from
        // the manager becomes 2.
        if (null == selectedPoi) {
            poiId = PoiManager.getInstance().getPoiId();
            if (poiId == -1L) {
                poiId = 2;
            }
        } else {
            poiId = selectedPoi.poiId;
        }
        // Copied into a final local for the callbacks, since a later scan resets the poiId field.
        final long poiIdTemp = poiId;

        // Hidden again in both onSuccess and onFailure.
        loadingView.setVisibility(View.VISIBLE);
        ApiClient.getInstance();
        subscription = ApiClient.create(BarCodeApi.class)
                .getBarCodeRetail(poiId, url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<BarCodeRetail, BaseResponse>() {

                    @Override
                    public void onSuccess(BarCodeRetail barCodeRetail) {
                        LogUtils2.debug(TAG, "onResponse", new Object[0]);
                        loadingView.setVisibility(View.GONE);

                        // A null body hides the loading view and does nothing else.
                        if (barCodeRetail != null) {
                            long coreTime = System.currentTimeMillis();
                            // For example, selected_sku_id=123 records 123, 12a records -1, and a
                            // missing or blank value skips the event.
                            String skuIdString = Uri.parse(barCodeRetail.iretail).getQueryParameter("selected_sku_id");
                            if(!StringUtils.isBlank(skuIdString)) {
                                long skuId = (TextUtils.isDigitsOnly(skuIdString)) ? Long.parseLong(skuIdString) : -1L;
                                Map<String, Object> argsCore = new HashMap<>();
                                argsCore.put("sku_id", skuId);
                                argsCore.put("poi_id", poiIdTemp);
                                argsCore.put("scan_code", url);
                                // Measured from autofocus start, while total_time runs from
                                // preview start.
                                argsCore.put("effective_time", coreTime - scanResult.autoFocusStartTime);
                                argsCore.put("total_time", coreTime - scanResult.previewStartTime);
                                Analytics.trackClick("b_m2uiotgo", argsCore);
                            }


                            // Pages without a bar_code query parameter open for anyone. Pages with
                            // one open only when logged in; otherwise login is started.
                            if (Uri.parse(barCodeRetail.iretail).getQueryParameter("bar_code") == null
                                    || RetailAccountManager.getInstance().isLogin()) {
                                // Appends from=scan with the right separator: "x?a=1" becomes
                                // "x?a=1&from=scan", and "x" becomes "x?from=scan".
                                String iretail = String.format("%s", barCodeRetail.iretail.contains("?") ? barCodeRetail.iretail + "&from=scan" : barCodeRetail.iretail + "?from=scan");

                                if (barCodeRetail.poiSwitch == null) {
                                    openUrl(iretail);
                                } else {

                                    // Cross-store result: the store switches at once, and the page
                                    // opens 2000 ms later, matching the toast's duration.
                                    if (!StringUtils.isBlank(barCodeRetail.poiSwitch.poiName)) {
                                        //商品跨 poi 扫描
                                        ToastUtils2.show(barCodeRetail.poiSwitch.toast, 2000);
                                        PoiManager.getInstance().setPoiById(barCodeRetail.poiSwitch.poiId, "FROM_CAPTURE", null);

                                        AppContext.getMainHandler().postDelayed(() -> openUrl(iretail), 2000L);
                                    } else {
                                        openUrl(iretail);
                                    }
                                }
                            } else {
                                //扫条形码无登录时候触发登录
                                RetailAccountManager.getInstance().login();
                            }
                        }
                    }

                    private void openUrl(String iretail) {
                        // Opened for a result with request code REQUEST_OPEN_SCANNED so
                        // onActivityResult can tell this return apart.
                        RouterUtils.openForResult(RetailCaptureActivity.this, iretail, REQUEST_OPEN_SCANNED);
                    }

                    @Override
                    public void onFailure(ApiError<BaseResponse> apiError) {
                        loadingView.setVisibility(View.GONE);

                        LogUtils2.debug(TAG, "onFailed", new Object[0]);

                        Map<String, Object> args = new HashMap<>();
                        args.put("scan_code", url);
                        Analytics.trackClick("b_4c6p8cf9", args);

                        // 上传图片
                        if (capturedImage != null) {
                            ImageReportIntentService.startUpload(
                                    activityContext,
                                    capturedImage,
                                    0,
                                    poiIdTemp,
                                    url,
                                    apiError.getErrorMsg());
                        }
                        ToastUtils2.show(apiError.getErrorMsg(), 0);
                        u.a(1300L);
                    }
                });
    }

    public String getPageId() {

        // Generated lazily and cached, so page view, resume and disabling all use the same key.
        if (pageId == null) {
            pageId = PageKeyUtils.generatePageKey((Object) this);
        }

        return pageId;
    }

    private void reportPageView() {
        if (isStatsSkipped()) {
            return;
        }
        // The cid is passed both to the reporter and to report.
        new PageReporter(getPageId(), getPageCid()).report(getPageCid());
    }

    private void initPageTracking() {
        // This class returns false, so the disabling runs only if a subclass overrides
        // isStatsSkipped.
        if (isStatsSkipped()) {
            final String pageId = getPageId();
            Statistics.disablePageView(pageId);
            Statistics.disablePageDisappear(pageId);
        }
    }

    private void reportPageResume() {
        // cid 为空时不上报
        if (TextUtils.isEmpty(getPageCid())) {
            return;
        }
        final String pageId = getPageId();
        Statistics.setPageParams(pageId, getPageParams());
        Statistics.setPageCid(pageId, getPageCid());
    }

    @NonNull
    public String getPageCid() {
        return "c_e54r69s3";
    }

    public boolean isStatsSkipped() {
        return false;
    }

    @Nullable
    public HashMap<String, Object> getPageParams() {
        // Read fresh from the store manager on each resume, so a store switch is reflected the
        // next time the page resumes.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("poi_id", PoiManager.getInstance().getPoiId());
        paramMap.put("stockPoiIds", PoiManager.getInstance().getStockPois());
        return paramMap;
    }

    @Override
    public void onPoiDialogCancel() {
    }

    @Override
    public Context getPoiDialogContext() {
        return this;
    }

    @Override
    public void onPoiDialogDismiss() {

    }

    @Override
    public void onPoiSelected(boolean isCurrentPoi, PoiInfo poiInfo) {
        long currentPoiId = PoiManager.getInstance().getPoiId();
        if (poiInfo != null) {
            selectedPoi = poiInfo;
            PoiManager.getInstance().setPoiById(poiInfo.poiId, "FROM_CAPTURE", null);
            //提示切换了POI
            if (poiInfo.poiId != currentPoiId) {
                ToastUtils2.showToast(getString(R.string.blg_poi_switch_toast, poiInfo.poiName), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils2.debug(TAG, "onActivityResult:" + requestCode, new Object[0]);

        // Only returns from a page opened by openUrl are handled: result code 5 closes the
        // scanner, and any other code takes the second branch.
        if (requestCode == REQUEST_OPEN_SCANNED) {
            if (resultCode == 5) {
                finish();
            } else {
                u.a(1300);
            }
        }
    }
}
