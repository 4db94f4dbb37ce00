/*
 * Scans codes with the camera screen inherited from CaptureActivity and routes each decoded code
 * either back to the calling screen or to a server lookup. onCreate lays a bar with back and torch
 * buttons over the screen, reads the for_result flag, sets up page statistics and starts a
 * PoiSelector that may later store a chosen store through onPoiSelected. Each decode arrives in
 * a(RetailResult, byte[]), which reports timing events and then either returns the text as
 * result_url or calls queryBarcode, which asks IGoodsService.redirectByBarcode for a target URL
 * and opens it, or shows an alert on failure. The fields imageBytes, hasOnceDecodeSuccess and
 * subscription are shared between the decode hook, the network callbacks and onDestroy, which
 * cancels the request and drops the image. Every method first asks PatchProxy whether a
 * replacement is registered and, if one is, runs it instead of its own body.
 */
package com.meituan.retail.c.android.ui.qrcode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.RetailResult;
import com.meituan.android.common.statistics.StatisticsManager;
import com.meituan.android.common.statistics.utils.StatisticsUtils;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.UserSession;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.c.android.app.poi.PoiSelector;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.goods.BarCodeRetail;
import com.meituan.retail.c.android.model.home.PoiInfo;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IGoodsService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.report.ImageReportIntentService;
import com.meituan.retail.c.android.report.ReportManager;
import com.meituan.retail.android.utils.IntentUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements PoiSelectListener so the selector can report the chosen store back to this screen.
 * The public static get and dispatch helpers let code outside this class, such as the anonymous
 * callback in queryBarcode, reach private fields and handlers.
 */
public class RetailCaptureActivity extends CaptureActivity implements PoiSelector.PoiSelectListener {
    /**
     * Intent extra key. When it is true, the scanned text is handed back to the caller instead of
     * being looked up. onCreate reads the same literal text rather than this constant.
     */
    public static final String FOR_RESULT = "for_result";
    /**
     * Bundle key under which returnResultUrl stores the scanned text in the result intent.
     */
    public static final String RESULT_URL = "result_url";
    public static final String TAG = "RetailCaptureActivity";
    /**
     * Static hook passed to every PatchProxy.isSupport check. When that check reports support for
     * a method, accessDispatch runs in its place and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Frame bytes passed with the latest decode. onFailed uploads them with the error, and
     * onDestroy clears them.
     */
    private byte[] imageBytes;
    /**
     * Torch state flipped by toggleTorch. It starts false, so the first tap switches the torch on.
     */
    private boolean torchOn;
    private int count;
    private PoiSelector poiSelector;
    /**
     * Copied from the intent in onCreate. It decides whether a decode ends the screen with a
     * result or starts a network lookup.
     */
    private boolean forResult;
    private View loadingView;
    private String pageName;
    /**
     * Null until onPoiSelected runs. While it is null, queryBarcode takes the store id from
     * AppSession instead.
     */
    private PoiInfo poiInfo;
    /**
     * The pending barcode lookup. It is unsubscribed in onDestroy so its callbacks do not touch
     * the views of a destroyed screen.
     */
    private Subscription subscription;
    private Context context;
    /**
     * Becomes true on the first decode. It is reported when the back key is pressed and again in
     * onDestroy.
     */
    private boolean hasOnceDecodeSuccess;

    /**
     * Unless a patch takes over, the constructor only clears the decode flag. onCreate clears it
     * again.
     */
    public RetailCaptureActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecc6ede70fb810df1c5d5c5d4ec46131", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecc6ede70fb810df1c5d5c5d4ec46131", new Class[0], Void.TYPE);
        } else {
            this.hasOnceDecodeSuccess = false;
        }
    }

    /**
     * Lets the anonymous callback in queryBarcode hide the private loading view.
     */
    public static View getLoadingView(RetailCaptureActivity retailCaptureActivity) {
        return retailCaptureActivity.loadingView;
    }

    public static void dispatchShowAlert(RetailCaptureActivity retailCaptureActivity, String str) {
        retailCaptureActivity.showAlert(str);
    }

    public static byte[] getImageBytes(RetailCaptureActivity retailCaptureActivity) {
        return retailCaptureActivity.imageBytes;
    }

    public static Context getContext(RetailCaptureActivity retailCaptureActivity) {
        return retailCaptureActivity.context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "60c63d79704ef150d4cbd49087ee0cb0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "60c63d79704ef150d4cbd49087ee0cb0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate and setupCaptureBar.
        requestWindowFeature(1);
        super.onCreate(bundle);
        // Runs after the base class setup, so the bar is the last view appended to the content
        // container.
        setupCaptureBar();
        this.forResult = getIntent().getBooleanExtra("for_result", false);
        initStatistics();
        initPoiSelector();
        // Only onFailed reads this field, and only after a request ends, so setting it this late
        // in onCreate is enough.
        this.context = this;
        this.hasOnceDecodeSuccess = false;
    }

    private void initPoiSelector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d394b94c7ccfb5212a2244c38852c44", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d394b94c7ccfb5212a2244c38852c44", new Class[0], Void.TYPE);
            return;
        }
        // Passes this screen as the listener, so load() can later deliver a store through
        // onPoiSelected.
        this.poiSelector = new PoiSelector(this);
        this.poiSelector.load();
    }

    private void setupCaptureBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93b5fbf4c340547a9f56d036230d36dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93b5fbf4c340547a9f56d036230d36dc", new Class[0], Void.TYPE);
            return;
        }
        // The layout is inflated without a parent, so the XML root's layout params are not
        // applied. Explicit params are set before the view is added.
        ViewGroup viewGroup = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_capture_bar, (ViewGroup) null);
        viewGroup.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        ((ViewGroup) findViewById(16908290)).addView(viewGroup);
        View findViewById = viewGroup.findViewById(R.id.iv_back);
        findViewById.setOnClickListener(BackClickFactory.create(this));
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.iv_light);
        imageView.setOnClickListener(LightClickFactory.create(this, imageView));
        // The loading view is looked up on the whole screen rather than on viewGroup, so it may
        // come from either the inflated bar or the base layout.
        this.loadingView = findViewById(R.id.rl_loading);
    }

    /**
     * Only finishes the screen. Unlike the back key path in onKeyUp, it sets no result and reports
     * no event.
     */
    private void onBackClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8001a24b91cc958e00323ec0cbf1453b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8001a24b91cc958e00323ec0cbf1453b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        finish();
    }

    private void toggleTorch(ImageView imageView, View view) {
        if (PatchProxy.isSupport(new Object[]{imageView, view}, this, changeQuickRedirect, false, "704a8b77c6a073397c9641b6e0b814c9", 4611686018427387904L, new Class[]{ImageView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, view}, this, changeQuickRedirect, false, "704a8b77c6a073397c9641b6e0b814c9", new Class[]{ImageView.class, View.class}, Void.TYPE);
        } else if (!this.torchOn) {
            u.a(true);
            imageView.setSelected(true);
            this.torchOn = true;
        } else {
            u.a(false);
            imageView.setSelected(false);
            this.torchOn = false;
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d96aac3f64e455f0ad1e1269152c48e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d96aac3f64e455f0ad1e1269152c48e", new Class[0], Void.TYPE);
            return;
        }
        // Runs on every start, so coming back from an opened URL reports a second page view.
        super.onStart();
        reportPageView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e962cff566fe3e3224a309ba51a2b1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e962cff566fe3e3224a309ba51a2b1d", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        resumeStatistics();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01d8a9bc659742776f7ec78c6eab196f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01d8a9bc659742776f7ec78c6eab196f", new Class[0], Void.TYPE);
        } else {
            super.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "290b238b5e8367c61c62866e57f72d8c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "290b238b5e8367c61c62866e57f72d8c", new Class[0], Void.TYPE);
            return;
        }
        // Reports whether any decode succeeded during this visit, cancels a lookup that is still
        // running, and releases the frame bytes.
        super.onDestroy();
        HashMap hashMap = new HashMap();
        hashMap.put("has_once_decode_success", Boolean.valueOf(this.hasOnceDecodeSuccess));
        AnalyticsReporter.reportEvent("b_02wvj8eh", hashMap);
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        this.imageBytes = null;
    }

    @Override
    public void a(RetailResult retailResult, byte[] bArr) {
        if (PatchProxy.isSupport(new Object[]{retailResult, bArr}, this, changeQuickRedirect, false, "97ee8b2b61626b1723a7ebf0c8295cfc", 4611686018427387904L, new Class[]{RetailResult.class, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{retailResult, bArr}, this, changeQuickRedirect, false, "97ee8b2b61626b1723a7ebf0c8295cfc", new Class[]{RetailResult.class, byte[].class}, Void.TYPE);
            return;
        }
        // This is replaced on each decode, so a failure uploads the frame from the most recent
        // scan.
        this.imageBytes = bArr;
        this.hasOnceDecodeSuccess = true;
        String str = retailResult.code;
        long currentTimeMillis = System.currentTimeMillis();
        HashMap hashMap = new HashMap();
        hashMap.put("scan_code", str);
        hashMap.put("decode_time", Long.valueOf(retailResult.decodeTime));
        hashMap.put("decode_total_time", Long.valueOf(currentTimeMillis - retailResult.previewStartTime));
        AnalyticsReporter.reportEvent("b_nk8dqreu", hashMap);
        HashMap hashMap2 = new HashMap();
        hashMap2.put("message", str);
        AnalyticsReporter.reportViewEvent("b_sdew520v", hashMap2);
        // In for_result mode no server call is made. The raw text goes straight back to the
        // caller.
        if (this.forResult) {
            returnResultUrl(str);
        } else {
            queryBarcode(retailResult);
        }
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect, false, "cee2f0ff3ed053975b678f6fc19f409e", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect, false, "cee2f0ff3ed053975b678f6fc19f409e", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // For key code 4, this reports the decode flag, sets result 0, finishes and consumes the
        // event. Every other key goes to the base class.
        if (i == 4) {
            HashMap hashMap = new HashMap();
            hashMap.put("hasOnceDecodeSuccess", Boolean.valueOf(this.hasOnceDecodeSuccess));
            AnalyticsReporter.reportEvent("b_i62hm505", hashMap);
            setResult(0);
            finish();
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

    private void returnResultUrl(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "58eab6b6c06b2ed6e78c828b04b53b15", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "58eab6b6c06b2ed6e78c828b04b53b15", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result_url", str);
            intent.putExtras(bundle);
            // The extras carry the scanned text under result_url, and the screen finishes straight
            // after the result is set.
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * Picks the store id in this order: the selected poiInfo, then the AppSession id, then the
     * fixed fallback. For example, with no selection and a session id of 105, the request uses
     * 105. An empty code returns early, so no loading view is shown.
     */
    private void queryBarcode(final RetailResult retailResult) {
        long longValue;
        if (PatchProxy.isSupport(new Object[]{retailResult}, this, changeQuickRedirect, false, "e91dd521b858b44e8d897423ec7fef66", 4611686018427387904L, new Class[]{RetailResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{retailResult}, this, changeQuickRedirect, false, "e91dd521b858b44e8d897423ec7fef66", new Class[]{RetailResult.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(retailResult.code)) {
            final String str = retailResult.code;
            if (this.poiInfo == null) {
                longValue = AppSession.getInstance().getPoiId();
                // fall back to the default store when no poi is known
                if (longValue == -1) {
                    longValue = 2;
                }
            } else {
                longValue = this.poiInfo.poiId;
            }
            // A final copy, so both callbacks report and upload the same store id that was sent in
            // the request.
            final long j = longValue;
            // Shown before the request starts. Both onResponse and onFailed hide it again.
            this.loadingView.setVisibility(0);
            // Results are delivered on the main thread, so the callbacks can change views, open
            // URLs and show dialogs.
            this.subscription = ApiClient.getInstance().create(IGoodsService.class).redirectByBarcode(longValue, str).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<BarCodeRetail, BaseResponse>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(BarCodeRetail barCodeRetail) {
                    if (PatchProxy.isSupport(new Object[]{barCodeRetail}, this, changeQuickRedirect, false, "650bdcf39f36820c02fcbcccca2d7ef1", 4611686018427387904L, new Class[]{BarCodeRetail.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{barCodeRetail}, this, changeQuickRedirect, false, "650bdcf39f36820c02fcbcccca2d7ef1", new Class[]{BarCodeRetail.class}, Void.TYPE);
                        return;
                    }
                    Logger.debug(RetailCaptureActivity.TAG, "onResponse", new Object[0]);
                    RetailCaptureActivity.getLoadingView(RetailCaptureActivity.this).setVisibility(8);
                    long currentTimeMillis = System.currentTimeMillis();
                    Uri parse = Uri.parse(barCodeRetail.iretail);
                    String queryParameter = parse.getQueryParameter("selected_sku_id");
                    if (!StringUtils.isEmpty(queryParameter)) {
                        long j2 = TextUtils.isDigitsOnly(queryParameter) ? Long.parseLong(queryParameter) : -1L;
                        HashMap hashMap = new HashMap();
                        hashMap.put("sku_id", Long.valueOf(j2));
                        hashMap.put("poi_id", Long.valueOf(j));
                        hashMap.put("scan_code", str);
                        hashMap.put("effective_time", Long.valueOf(currentTimeMillis - retailResult.autoFocusStartTime));
                        hashMap.put("total_time", Long.valueOf(currentTimeMillis - retailResult.previewStartTime));
                        AnalyticsReporter.reportEvent("b_m2uiotgo", hashMap);
                    }
                    // When the URL has a bar_code parameter and no user is logged in, a login is
                    // started instead, and the URL is not opened in this case.
                    if (parse.getQueryParameter("bar_code") != null && !UserSession.getInstance().isLogin()) {
                        UserSession.getInstance().login(RetailCaptureActivity.this.getApplicationContext());
                    } else {
                        // Appends the from=scan marker with the right separator: "p?x=1" becomes
                        // "p?x=1&from=scan", and "p" becomes "p?from=scan". The "%s" pattern
                        // returns the built text unchanged.
                        String format = String.format("%s", barCodeRetail.iretail.contains("?") ? barCodeRetail.iretail + "&from=scan" : barCodeRetail.iretail + "?from=scan", "UTF-8");
                        IntentUtils.openUrl(RetailCaptureActivity.this, format);
                    }
                }

                @Override
                public void onFailed(ApiError<BaseResponse> apiError) {
                    if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "68d5a31ad99866a83127a94c5a511ff2", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "68d5a31ad99866a83127a94c5a511ff2", new Class[]{ApiError.class}, Void.TYPE);
                        return;
                    }
                    RetailCaptureActivity.getLoadingView(RetailCaptureActivity.this).setVisibility(8);
                    Logger.debug(RetailCaptureActivity.TAG, "onFailed", new Object[0]);
                    HashMap hashMap = new HashMap();
                    hashMap.put("scan_code", str);
                    AnalyticsReporter.reportEvent("b_4c6p8cf9", hashMap);
                    if (RetailCaptureActivity.getImageBytes(RetailCaptureActivity.this) != null) {
                        ImageReportIntentService.start(RetailCaptureActivity.getContext(RetailCaptureActivity.this), RetailCaptureActivity.getImageBytes(RetailCaptureActivity.this), 0, j, str, apiError.getMessage());
                    }
                    RetailCaptureActivity.dispatchShowAlert(RetailCaptureActivity.this, apiError.getMessage());
                }
            });
        }
    }

    private void showAlert(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "d2ec42c3001f9e0454d948fb572ff8ff", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "d2ec42c3001f9e0454d948fb572ff8ff", new Class[]{String.class}, Void.TYPE);
        } else if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(str);
            // The button and the cancel path reach this class only through the two factories.
            // Their handlers are onDialogConfirm and onDialogCancel below.
            builder.setPositiveButton(R.string.dialog_positive, DialogConfirmFactory.create(this));
            builder.setOnCancelListener(DialogCancelFactory.create(this));
            builder.show();
        }
    }

    /**
     * Makes the same call as onDialogCancel, so pressing the button and cancelling the dialog have
     * the same effect.
     */
    private void onDialogConfirm(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "686d9584b77ad45f1ff6df04bf67046d", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "686d9584b77ad45f1ff6df04bf67046d", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            u.a(10L);
        }
    }

    private void onDialogCancel(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "9cc6112c1588bd6824a256e743812376", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "9cc6112c1588bd6824a256e743812376", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            u.a(10L);
        }
    }

    /**
     * Builds the name once and caches it, so page view reports and statistics settings all use the
     * same name.
     */
    public String getPageName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b7f3bdce449f891f990f20bbcc738b1", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b7f3bdce449f891f990f20bbcc738b1", new Class[0], String.class);
        }
        if (this.pageName == null) {
            this.pageName = StatisticsUtils.generatePageName((Object) this);
        }
        return this.pageName;
    }

    /**
     * isStatisticsDisabled returns false here, so a page view is reported on every start unless a
     * subclass overrides it.
     */
    private void reportPageView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42f84aaf6b351520f633a8f60d60da17", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42f84aaf6b351520f633a8f60d60da17", new Class[0], Void.TYPE);
        } else if (!isStatisticsDisabled()) {
            ReportManager.getInstance().reportPageView(getPageName(), getPageCid());
        }
    }

    /**
     * Only acts when statistics are disabled. It then turns off automatic page view and page
     * disappear tracking for this page name. With the false return above, it does nothing.
     */
    private void initStatistics() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bd850de316f3604bd02577afeb23d91", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bd850de316f3604bd02577afeb23d91", new Class[0], Void.TYPE);
        } else if (isStatisticsDisabled()) {
            String pageName = getPageName();
            StatisticsManager.disableAutoPageView(pageName);
            StatisticsManager.disableAutoPageDisappear(pageName);
        }
    }

    /**
     * getPageCid returns a fixed non-empty id, so the page params and cid are pushed on every
     * resume.
     */
    private void resumeStatistics() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80b43f9d4569acb1d32e131b5e977004", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80b43f9d4569acb1d32e131b5e977004", new Class[0], Void.TYPE);
        } else if (!TextUtils.isEmpty(getPageCid())) {
            String pageName = getPageName();
            StatisticsManager.setPageParams(pageName, getPageParams());
            StatisticsManager.setPageCid(pageName, getPageCid());
        }
    }

    @NonNull
    public String getPageCid() {
        return "c_e54r69s3";
    }

    /**
     * Reads the store id from AppSession, not from the selected poiInfo. The page params can
     * therefore differ from the id that queryBarcode sends.
     */
    @Nullable
    public HashMap<String, Object> getPageParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0cfb89d8de1ae903a9ca4bfe24436ae0", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0cfb89d8de1ae903a9ca4bfe24436ae0", new Class[0], HashMap.class);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("poi_id", Long.valueOf(AppSession.getInstance().getPoiId()));
        hashMap.put("stockPoiIds", AppSession.getInstance().getStockPoiIds());
        return hashMap;
    }

    public boolean isStatisticsDisabled() {
        return false;
    }

    @Override
    public Context getSelectorContext() {
        return this;
    }

    /**
     * Replaces any earlier selection. The next lookup uses it, and null brings back the AppSession
     * fallback.
     */
    @Override
    public void onPoiSelected(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    /**
     * These static forwarders let code outside the class call the private dialog, back and torch
     * handlers.
     */
    public static void dispatchDialogCancel(RetailCaptureActivity retailCaptureActivity, DialogInterface dialogInterface) {
        retailCaptureActivity.onDialogCancel(dialogInterface);
    }

    public static void dispatchDialogConfirm(RetailCaptureActivity retailCaptureActivity, DialogInterface dialogInterface, int i) {
        retailCaptureActivity.onDialogConfirm(dialogInterface, i);
    }

    public static void dispatchBackClick(RetailCaptureActivity retailCaptureActivity, View view) {
        retailCaptureActivity.onBackClick(view);
    }

    public static void dispatchToggleTorch(RetailCaptureActivity retailCaptureActivity, ImageView imageView, View view) {
        retailCaptureActivity.toggleTorch(imageView, view);
    }
}
