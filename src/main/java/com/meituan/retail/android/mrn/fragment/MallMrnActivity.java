/*
 * Activity built on RetailMrnActivity. onCreate starts app init, installs the skin inflater and
 * makes the window fullscreen before the base class creates the page, then turns off automatic
 * page statistics. getLaunchOptions hands the launching intent's extras and a theme to the page,
 * while createErrorView and createLoadingView supply the fallback views. The retry and back
 * buttons on the error view go through RetryClickListener and BackClickListener, which call back
 * into the static retryRequest and onBackClick. Each method with a body except isImmersive first
 * checks PatchProxy and runs the patched dispatch instead when one is supported.
 */
package com.meituan.retail.android.mrn.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.init.InitServiceLauncher;
import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.retail.client.android.mrn.R;
import com.meituan.retail.app.android.skin.SkinLayoutInflater;
import com.meituan.retail.android.widget.ImmersiveUtils;
import com.meituan.retail.common.mrn.ui.RetailMrnActivity;
import com.meituan.retail.common.utils.MetricsNameUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

public class MallMrnActivity extends RetailMrnActivity {

    /**
     * Static redirect hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] params = new Object[]{savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "fd34063c84755f7ee6194c6175634268", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "fd34063c84755f7ee6194c6175634268");
        } else {
            // Init, the skin inflater and the window style run before super.onCreate, so they are
            // already in place when the base class builds its content.
            InitServiceLauncher.startInit(this);
            SkinLayoutInflater.install(this);
            this.initWindowStyle();
            super.onCreate(savedInstanceState);
            // Statistics are switched off only after super.onCreate, keyed by the page info key
            // generated for this activity.
            String pageKey = AppUtil.generatePageInfoKey(this);
            Statistics.disablePageIdentify(pageKey);
            Statistics.disableAutoPVPD(pageKey);
            Intent intent = this.getIntent();
            // Both the intent and its data URI may be absent, and a missing query parameter gives
            // null, which fails the equals checks below. In either case the default soft input
            // mode is kept.
            if (intent != null && intent.getData() != null) {
                Uri data = intent.getData();
                String entryComponent = data.getQueryParameter("mrn_entry");
                String mrnComponent = data.getQueryParameter("mrn_component");
                // the order comments page resizes its window for the soft keyboard
                if ("mall-order".equals(entryComponent) && "order-comments".equals(mrnComponent)) {
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }

        }
    }

    @Override
    public Bundle getLaunchOptions() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "d14426406d4d52056500d9005904cb72", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(params, this, redirect, false, "d14426406d4d52056500d9005904cb72");
        } else {
            // The base class options are the starting point, or an empty bundle when they are
            // null, so the extras and the theme below always have a target.
            Bundle bundle = super.getLaunchOptions();
            if (bundle == null) {
                bundle = new Bundle();
            }

            // copies every intent extra with a non-empty key into the options
            Intent mIntent = this.getIntent();
            if (mIntent != null && mIntent.getExtras() != null) {
                Bundle mExtras = mIntent.getExtras();
                // Bundle keys are strings, which is why the raw iterator's items can be cast to
                // String.
                Iterator iterator = mExtras.keySet().iterator();

                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (!TextUtils.isEmpty(key)) {
                        MetricsNameUtils.putObject(key, mExtras.get(key), bundle);
                    }
                }
            }

            // A theme already in the bundle is kept. MrnEventPublisher.getTheme() only fills in a
            // missing one.
            if (!bundle.containsKey("theme")) {
                bundle.putString("theme", MrnEventPublisher.getTheme());
            }

            return bundle;
        }
    }

    @Override
    public View createErrorView(Context context) {
        Object[] params = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "05990cf8713c03779cd807eac4ed1b79", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(params, this, redirect, false, "05990cf8713c03779cd807eac4ed1b79");
        } else {
            // The layout is inflated with a null parent, so the caller decides where the view is
            // attached.
            View error = LayoutInflater.from(this).inflate(R.layout.maicai_controls_include_net_request_failed, null);
            // The retry button is shown and wired only when AppDelegate reports isRetailVApp or
            // isRetailCApp. Otherwise it keeps the visibility set in the layout.
            if (AppDelegate.isRetailVApp() || AppDelegate.isRetailCApp()) {
                View mBtnRetry = error.findViewById(R.id.btn_net_request_retry);
                mBtnRetry.setVisibility(View.VISIBLE);
                mBtnRetry.setOnClickListener(RetryClickListener.create(this));
            }

            // The back icon is shown in every app. A click on it ends in onBackClick, which calls
            // onBackPressed.
            View ivGoBack = error.findViewById(R.id.iv_titlebar_go_back);
            ivGoBack.setVisibility(View.VISIBLE);
            ivGoBack.setOnClickListener(BackClickListener.create(this));
            return error;
        }
    }

    /**
     * Static entry used by RetryClickListener. It reloads the target activity through the base
     * class's reload unless a patched dispatch takes the call.
     */
    public static void retryRequest(MallMrnActivity target, View view) {
        Object[] params = new Object[]{target, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "4e21d18014d1913f3dc76c7ddd2edd6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "4e21d18014d1913f3dc76c7ddd2edd6b");
            return;
        }
        target.reload();
    }

    /**
     * Static entry used by BackClickListener. It treats a click on the error view's back icon as a
     * system back press on the target.
     */
    public static void onBackClick(MallMrnActivity target, View view) {
        Object[] params = new Object[]{target, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "2658cc0959fecdf5da3be43ac509c618", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "2658cc0959fecdf5da3be43ac509c618");
        } else {
            target.onBackPressed();
        }
    }

    @Override
    public View createLoadingView(Context context) {
        Object[] params = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "f4e7233cc1f9321dd92e692b61356451", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(params, this, redirect, false, "f4e7233cc1f9321dd92e692b61356451");
        } else {
            // The passed context is ignored: the loading layout is inflated with this activity and
            // with no parent.
            View v = LayoutInflater.from(this).inflate(R.layout.maicai_controls_view_loading, null);
            return v;
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Called from onCreate before super.onCreate.
     */
    private void initWindowStyle() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "204c8b68777ddd61fa704f52a1f5a9d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "204c8b68777ddd61fa704f52a1f5a9d8");
        } else {
            ImmersiveUtils.setFullscreen(this);
            // A colour int of 0 is fully transparent ARGB. The false argument that follows turns
            // off light status bar icons.
            ImmersiveUtils.setStatusBarColor(this, 0);
            ImmersiveUtils.setLightStatusBarIcons(this, false);
        }
    }
}
