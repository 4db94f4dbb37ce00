/*
 * Shows a settings screen of biometric-payment entries, filled first from a cached copy and then
 * from the server. onCreate loads BiometricPageData from a storage file under the app cache
 * directory and renders it as CellView rows. Every onResume sends a request whose success callback
 * stamps the user id, saves the data back to storage and re-renders. The hasLocalData flag, set by
 * the cache or a successful reply, decides whether a request shows progress and whether a failure
 * shows the retryable error page, so a screen that already has rows gets neither. Tapping a row
 * opens its link and logs a click event.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.paymanager.bean.BiometricInfoStorage;
import com.meituan.android.payaccount.paymanager.bean.BiometricItem;
import com.meituan.android.payaccount.paymanager.bean.BiometricPageData;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.analyse.cat.CatLogger;
import com.meituan.android.paybase.fingerprint.keystore.core.impl.KeyStoreManager;
import com.meituan.android.paybase.fingerprint.utils.FingerprintHelper;
import com.meituan.android.paybase.fingerprint.utils.FingerprintUtils;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.DimensionUtils;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paybase.utils.PayUtils;
import com.meituan.android.paybase.widgets.CellView;
import com.meituan.android.paybase.widgets.errorpage.ErrorPage;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.AnalyseParamsBuilder;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class BiometricSettingsActivity extends PayBaseActivity implements RetrofitCallback, ErrorPage.OnRetryListener {
    /**
     * Static hook checked by each method's PatchProxy.isSupport call; when a redirect is reported,
     * accessDispatch handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag given to RetrofitManager.create and compared in the callbacks, so only replies to the
     * page request update the screen.
     */
    private static final int REQUEST_BIOMETRIC_PAGE = 1;
    private static final String BIOMETRIC_INFO_PATH = "/biometric_info";

    /**
     * Set in onCreate and written in onRequestSucc; Android runs onCreate before onResume issues
     * the request, so it is set before any reply arrives.
     */
    private BiometricInfoStorage biometricInfoStorage;
    /**
     * Created once in onCreate and passed to every renderItems call, which only appends; a cached
     * render of two rows followed by a server render of two leaves four names in it.
     */
    private AnalyseParamsBuilder analyseParams;
    // true once page data is available from the cache or the server
    private boolean hasLocalData;

    public BiometricSettingsActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c905c454ff1b2a11ad72bfb320e0916", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c905c454ff1b2a11ad72bfb320e0916", new Class[0], Void.TYPE);
        } else {
            this.hasLocalData = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9a157e815025f9be1b2af3fd8ee243e7", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9a157e815025f9be1b2af3fd8ee243e7", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.payaccount_password_biometric);
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setTitle(R.string.payaccount_password_biometric_title);
            }

            // show the cached page first, the server response replaces it later
            String path = this.getCacheDir() + "/biometric_info";
            this.biometricInfoStorage = BiometricInfoStorage.getInstance(this, path);
            this.biometricInfoStorage.setCacheDir(path);
            // A null result is handled downstream: renderItems hides the list and hasLocalData
            // stays false, so the first request shows progress and a failure shows the error page.
            BiometricPageData biometricPageData = this.biometricInfoStorage.getCurrentData();
            this.analyseParams = new AnalyseParamsBuilder();
            this.renderItems(biometricPageData, this.analyseParams);
            this.hasLocalData = biometricPageData != null;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48d6bf3a937d39ffa62d098969d4cbc1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48d6bf3a937d39ffa62d098969d4cbc1", new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Runs on every resume, including return from a page opened by onItemClick, so the
            // rows are fetched again each time the screen comes back to the front.
            this.requestBiometricItems();
        }
    }

    private void renderItems(BiometricPageData biometricPageData, AnalyseParamsBuilder analyseParams) {
        if (PatchProxy.isSupport(new Object[]{biometricPageData, analyseParams}, this, changeQuickRedirect, false, "ec15e7fb6d38fdf47b5d276b560df5b3", 4611686018427387904L, new Class[]{BiometricPageData.class, AnalyseParamsBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{biometricPageData, analyseParams}, this, changeQuickRedirect, false, "ec15e7fb6d38fdf47b5d276b560df5b3", new Class[]{BiometricPageData.class, AnalyseParamsBuilder.class}, Void.TYPE);
        } else {
            LinearLayout settingLayout = (LinearLayout)this.findViewById(R.id.biometric_settings);
            // Clearing first lets renderItems run repeatedly, after the cached render and after
            // each successful reply, without stacking duplicate rows.
            settingLayout.removeAllViews();
            // Null data hides the list area; it becomes visible again at the end of the next
            // non-null render.
            if (biometricPageData == null) {
                settingLayout.setVisibility(View.GONE);
            } else {
                // Expects a non-null list from getItems; an empty list leaves the area visible
                // with no rows.
                List<BiometricItem> items = biometricPageData.getItems();

                for(int i = 0; i < items.size(); ++i) {
                    BiometricItem subItem = items.get(i);
                    // -1 is MATCH_PARENT width; rows are 50dp high unless the item has a sub-name,
                    // in which case the height is raised to 70dp below.
                    android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(-1, DimensionUtils.dip2px(this, 50.0F));
                    CellView cellView = new CellView(this);
                    cellView.setTitle(subItem.getName());
                    String subName = subItem.getSubName();
                    if (!TextUtils.isEmpty(subName)) {
                        cellView.setAssistantTitle(subName);
                        params.height = DimensionUtils.dip2px(this, 70.0F);
                    }

                    cellView.setDescription(subItem.getDesc());
                    cellView.setShowRedAlert(subItem.isShowRedSpot());
                    cellView.setShowRightArrow(subItem.isShowRightArrow());
                    // Only rows after the first get a top divider, so a list of three rows draws
                    // two dividers.
                    if (i > 0) {
                        cellView.setUseTopDivider(true);
                    }

                    cellView.setOnClickListener(view -> this.onItemClick(subItem, view));
                    settingLayout.addView(cellView, params);
                    // Appends to the page-wide builder from onCreate on every render; the click
                    // path builds its own instead.
                    analyseParams.add(subItem.getName());
                }

                settingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onItemClick(BiometricItem biometricItem, View view) {
        if (PatchProxy.isSupport(new Object[]{biometricItem, view}, this, changeQuickRedirect, false, "d9683a58700a8a25ac019a32b3fce368", 4611686018427387904L, new Class[]{BiometricItem.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{biometricItem, view}, this, changeQuickRedirect, false, "d9683a58700a8a25ac019a32b3fce368", new Class[]{BiometricItem.class, View.class}, Void.TYPE);
        } else {
            // An empty or null link opens nothing and only records the urlIsNull event; the click
            // event below is logged either way, with a fresh builder holding just this row's name.
            if (!TextUtils.isEmpty(biometricItem.getLink())) {
                UrlNavigator.open(this, biometricItem.getLink());
            } else {
                CatLogger.logEvent("urlIsNull", "支付设置页动态下发入口配置的链接为空");
            }

            AnalyseParamsBuilder analyseParams = new AnalyseParamsBuilder();
            analyseParams.add(biometricItem.getName());
            AnalyseUtils.logEvent("b_phajjftk", "点击设置", analyseParams.build(), AnalyseUtils.EventType.CLICK, -1);
        }
    }

    private void requestBiometricItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e636bdc6ab75469b42df0df6b13a750", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e636bdc6ab75469b42df0df6b13a750", new Class[0], Void.TYPE);
        } else {
            // Sends client info, supported biometric types, key-store key info, fingerprint status
            // turned into a string by the empty-string concatenation, and the app version; the
            // reply arrives through this activity's callbacks under REQUEST_BIOMETRIC_PAGE.
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_BIOMETRIC_PAGE).getBiometricPageItems(PayUtils.getClientInfo(this), FingerprintUtils.getSupportTypes(), KeyStoreManager.getKeyInfo(), "" + FingerprintHelper.getFingerprintStatus(this), PayConfig.getInstance().getAppVersion());
        }
    }

    @Override
    public void onRequestSucc(int tag, Object response) {
        if (PatchProxy.isSupport(new Object[]{tag, response}, this, changeQuickRedirect, false, "1908400a246439aff7ae62f1f73d9d22", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, response}, this, changeQuickRedirect, false, "1908400a246439aff7ae62f1f73d9d22", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            if (tag == REQUEST_BIOMETRIC_PAGE) {
                // Clears any error page left by an earlier failure that happened while no rows
                // were shown.
                this.hideErrorView();
                BiometricPageData biometricPageData = (BiometricPageData)response;
                // The current user id is stamped on the data before it is saved, so the stored
                // copy records which user it belongs to.
                biometricPageData.setUserId(PayConfig.getInstance().getUserId());
                this.biometricInfoStorage.saveData(this, biometricPageData);
                // Set before rendering so any later failure keeps the rows on screen instead of
                // replacing them with the error page.
                this.hasLocalData = true;
                this.renderItems(biometricPageData, this.analyseParams);
            }

        }
    }

    @Override
    public void onRequestException(int tag, Exception e) {
        if (PatchProxy.isSupport(new Object[]{tag, e}, this, changeQuickRedirect, false, "8d9cdc3eec3dc79806b684207601a2e4", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, e}, this, changeQuickRedirect, false, "8d9cdc3eec3dc79806b684207601a2e4", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else {
            // With rows already showing, a failure skips the error page and only reaches
            // ErrorHandler; with nothing shown, the error page appears with this activity as its
            // retry listener.
            if (tag == REQUEST_BIOMETRIC_PAGE && !this.hasLocalData) {
                this.showErrorView((ErrorPage.OnRetryListener)this);
            }

            // Runs for every tag and every failure, whether or not the error page was shown.
            ErrorHandler.handleException(this, e, BiometricSettingsActivity.class);
        }
    }

    @Override
    public void onRequestFinal(int tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "2534530fd19c49664a956cacf04bc6fd", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "2534530fd19c49664a956cacf04bc6fd", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Called for each finished request, including ones where onRequestStart showed no
            // progress.
            this.hideProgress();
        }
    }

    @Override
    public void onRequestStart(int tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "0587252ed1bfbca41fadbb21f0e46988", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "0587252ed1bfbca41fadbb21f0e46988", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Progress shows only while the screen has no rows, so a cached screen is refreshed
            // without it.
            if (tag == REQUEST_BIOMETRIC_PAGE && !this.hasLocalData) {
                this.showProgress();
            }

        }
    }

    @Override
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b94ea9d39b193d6a45a6e4c27395f4f7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b94ea9d39b193d6a45a6e4c27395f4f7", new Class[0], Void.TYPE);
        } else {
            // Retry is offered from the error page, which appears while hasLocalData is false, so
            // this reissued request normally shows progress again in onRequestStart.
            this.requestBiometricItems();
        }
    }
}
