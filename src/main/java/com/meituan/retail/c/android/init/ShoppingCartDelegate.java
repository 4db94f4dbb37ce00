/*
 * Styles each retail web page and keeps the native shopping-cart state in step with it. onCreate
 * sets up the title bar, installs the loading view and progress listener, and writes the current
 * cart count to storage. onViewCreated records the hosting Activity and WebPage and registers
 * ShoppingCartReceiver; onStart unregisters it and clears both references. The receiver reads
 * activity and jsHost from the enclosing delegate, so it acts only while onViewCreated has run
 * more recently than onStart. Broadcast payloads arrive as a JSON string in the data extra.
 */
package com.meituan.retail.c.android.init;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dianping.titans.ui.TitleBarConfig;
import com.meituan.android.cipstorage.CipStorageCenter;
import com.meituan.android.cipstorage.StorageConfig;
import com.meituan.retail.c.android.R;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.CartCountManager;
import com.meituan.retail.cart.android.ui.main.ShoppingCartAnimator;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.elephant.init.DefaultLifecycleCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.WebPage;
import com.sankuai.meituan.android.knb.listener.LoadingViewProvider;

import org.json.JSONObject;

public class ShoppingCartDelegate extends DefaultLifecycleCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity found from the page view in onViewCreated. The receiver is registered on it and
     * later unregistered from it, so both calls must use the same instance.
     */
    private Activity activity;
    private Context context;
    /**
     * Page the receiver checks for a WebView before animating; it is null outside the span from
     * onViewCreated to onStart.
     */
    private WebPage jsHost;
    /**
     * Non-null while a registration is active. The null checks in onViewCreated and onStart keep
     * it from being registered twice or unregistered when nothing is registered.
     */
    private ShoppingCartReceiver receiver;

    public ShoppingCartDelegate(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5a4e11e457dfc9f24ea5e1d1fc43c39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a5a4e11e457dfc9f24ea5e1d1fc43c39");
        } else {
            this.context = context;
        }
    }

    @Override // com.meituan.retail.elephant.init.DefaultLifecycleCallback, com.meituan.retail.elephant.init.LifecycleCallback
    public void onCreate(Bundle bundle, WebPage webPage) {
        Object[] objArr = {bundle, webPage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0a1c7f876f63c12537b02e0c8bb33e9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0a1c7f876f63c12537b02e0c8bb33e9b");
            return;
        }
        super.onCreate(bundle, webPage);
        // Icons and the progress color come from app resources and are applied through the page's
        // UI manager before the loading view and progress listener are set.
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        titleBarConfig.setBackIcon(R.drawable.r9);
        titleBarConfig.setProgressBg(R.color.a36);
        titleBarConfig.setBackTextIcon(R.drawable.z9);
        titleBarConfig.setCloseIcon(R.drawable.z_);
        webPage.getUiManager().setTitleBarConfig(titleBarConfig);
        // The loading view comes from the inflated layout R.layout.fz; the animation is an empty
        // AnimationDrawable and getLoadingImageView returns null.
        webPage.setLoadingViewProvider(new LoadingViewProvider() {
            public static ChangeQuickRedirect quickRedirect;

            @Override // com.sankuai.meituan.android.knb.listener.LoadingViewProvider
            public AnimationDrawable getLoadingAnimation() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "92d2c21d8d7733f51df069cff1d204f4", 4611686018427387904L)) {
                    return (AnimationDrawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "92d2c21d8d7733f51df069cff1d204f4");
                }
                return new AnimationDrawable();
            }

            @Override // com.sankuai.meituan.android.knb.listener.LoadingViewProvider
            public ImageView getLoadingImageView() {
                return null;
            }

            @Override // com.sankuai.meituan.android.knb.listener.LoadingViewProvider
            public View createLoadingView(LayoutInflater layoutInflater) {
                Object[] objArr = {layoutInflater};
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b1acde5da391751d7c5471076012cb85", 4611686018427387904L)) {
                    return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b1acde5da391751d7c5471076012cb85");
                }
                // Inflated with no parent, so the view is not attached here and the caller decides
                // where it goes.
                return layoutInflater.inflate(R.layout.fz, null);
            }
        });
        webPage.setOnProgressListener(ProgressListener.create(webPage));
        // The count is looked up for the current poi with first argument 2, the same value the
        // receiver passes to updateCount, so reads and writes address the same entry.
        long poiId = PoiManager.getInstance().getPoiId2();
        int count = CartCountManager.getInstance().getCount(2, poiId);
        // The count is written only when a cart manager is available. It is stored as a decimal
        // string under shoppingCartGoodsCount, so 3 becomes "3".
        if (ServiceProvider.getCartManager2() != null) {
            CipStorageCenter.instance(this.context, "jsbridge_storage").setString("shoppingCartGoodsCount", String.valueOf(count), StorageConfig.DEFAULT);
        }
    }

    /**
     * Runs on every progress event through ProgressListener and skips pages without a title bar,
     * so a missing bar causes no NullPointerException.
     */
    public static void hideProgressBar(WebPage webPage, int progress) {
        Object[] objArr = {webPage, new Integer(progress)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "43e0d88ae9bcb19d6b2ea54e18b6b5a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "43e0d88ae9bcb19d6b2ea54e18b6b5a1");
        } else if (webPage.getTitleBar() != null) {
            webPage.getTitleBar().setProgressVisible(false);
        }
    }

    @Override // com.meituan.retail.elephant.init.DefaultLifecycleCallback, com.meituan.retail.elephant.init.LifecycleCallback
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle, WebPage webPage) {
        Object[] objArr = {view, bundle, webPage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "67199999f5a89efde33ce85bee95e9bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "67199999f5a89efde33ce85bee95e9bc");
            return;
        }
        super.onViewCreated(view, bundle, webPage);
        // The delegate is built from a Context only, so the Activity is recovered from the view;
        // broadcasts are registered on this Activity.
        this.activity = NavigationHelper.findActivityFromView(view);
        this.jsHost = webPage;
        // Guards against registering twice if onViewCreated runs again before onStart; the filter
        // covers both actions handled in onReceive.
        if (this.receiver == null) {
            this.receiver = new ShoppingCartReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("MALL_FE_C:ShowShoppingCartAnimation");
            intentFilter.addAction("MALL_FE_C:UpdateShoppingCartData");
            this.activity.registerReceiver(this.receiver, intentFilter);
        }
    }

    @Override // com.meituan.retail.elephant.init.DefaultLifecycleCallback, com.meituan.retail.elephant.init.LifecycleCallback
    public void onStart(WebPage webPage) {
        Object[] objArr = {webPage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "28c00cfc21ed16b1010ba683bd5b3d78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "28c00cfc21ed16b1010ba683bd5b3d78");
            return;
        }
        super.onStart(webPage);
        // Unregistering needs the same Activity used in onViewCreated, so activity is cleared only
        // after this step.
        ShoppingCartReceiver shoppingCartReceiver = this.receiver;
        if (shoppingCartReceiver != null) {
            this.activity.unregisterReceiver(shoppingCartReceiver);
            this.receiver = null;
        }
        this.activity = null;
        this.jsHost = null;
    }

    /**
     * Inner receiver that reads activity and jsHost from the enclosing delegate when each
     * broadcast is delivered.
     */
    public class ShoppingCartReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ShoppingCartReceiver() {
            Object[] objArr = {ShoppingCartDelegate.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a57e9dd690ae7cda5672d90a5080ece8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a57e9dd690ae7cda5672d90a5080ece8");
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] objArr = {context, intent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f75f548f01d041b3ea463dfc78c987ce", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f75f548f01d041b3ea463dfc78c987ce");
                return;
            }
            try {
                String action = intent.getAction();
                // UpdateShoppingCartData expects data such as {"count":5}. The count is stored for
                // the current poi under the same first argument 2 that onCreate reads.
                if (TextUtils.equals(action, "MALL_FE_C:UpdateShoppingCartData")) {
                    // A missing data extra, a missing count key or malformed JSON throws here, and
                    // the catch below logs it.
                    int count = new JSONObject(intent.getStringExtra("data")).getInt("count");
                    CartCountManager.getInstance().updateCount(2, PoiManager.getInstance().getPoiId2(), count);
                } else if (TextUtils.equals(action, "MALL_FE_C:ShowShoppingCartAnimation")) {
                    JSONObject json = new JSONObject(intent.getStringExtra("data"));
                    // Missing values default to -1, which marks the animation invalid when fromX,
                    // fromY or duration is missing or negative.
                    int fromX = json.optInt("fromX", -1);
                    int fromY = json.optInt("fromY", -1);
                    int toX = json.optInt("toX", -1);
                    int toY = json.optInt("toY", -1);
                    int duration = json.optInt("duration", -1);
                    boolean invalid = fromX < 0 || fromY < 0 || duration < 0;
                    // Broadcasts that arrive after onStart has cleared activity or jsHost, or
                    // before the page has a WebView, are dropped without animating.
                    if (ShoppingCartDelegate.this.activity != null && ShoppingCartDelegate.this.jsHost != null) {
                        if (!invalid && ShoppingCartDelegate.this.jsHost.getWebView() != null) {
                            // Vertical positions are shifted by the status bar height.
                            int statusBarHeight = ScreenUtils.getStatusBarHeight(ShoppingCartDelegate.this.activity);
                            // For example, fromY 300 and toY 900 with a status bar height of 60
                            // fly the image from y 360 to y 960. The x values and duration pass
                            // through unchanged.
                            new ShoppingCartAnimator(ShoppingCartDelegate.this.activity).flyImageWithDuration(R.drawable.f0, fromX, fromY + statusBarHeight, toX, toY + statusBarHeight, duration);
                        }
                    }
                }
            } catch (Throwable e) {
                // Catching Throwable keeps a bad payload or a failed animation from escaping
                // onReceive; the error is logged under the h5_action_receiver tag.
                Logger2.error("h5_action_receiver", "处理通知出错", e);
            }
        }
    }
}
