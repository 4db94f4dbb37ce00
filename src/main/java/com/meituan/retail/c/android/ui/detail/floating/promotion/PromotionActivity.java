/*
 * Hosts the promotion floating panel as its own activity, built around a PromotionPresenter. start
 * packs the SKU and POI ids into an intent, and onCreate reads them back to build the presenter
 * over the window's content view and show it. Back presses dismiss the presenter after the default
 * handling. The DetailPageTracker create and destroy calls follow the activity lifecycle.
 */
package com.meituan.retail.c.android.ui.detail.floating.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.detail.DetailPageTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PromotionActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These key constants hold the same strings that start and onCreate write out as literals.
     */
    public static final String BUNDLE_KEY = "bundle_key";
    public static final String SKU_ID = "sku_id";
    public static final String POI_ID = "poi_id";
    private PromotionPresenter presenter;

    public PromotionActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd7ae8656fdffa866db3b8afc396d300", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd7ae8656fdffa866db3b8afc396d300", new Class[0], Void.TYPE);
        }
    }

    @Override
    @NonNull
    public String getPageCid() {
        return "c_zx3dzen";
    }

    public static void start(@NonNull Context context, long skuId, long poiId) {
        // Like every method in this class, a PatchProxy redirect replaces the body when one is
        // registered.
        if (PatchProxy.isSupport(new Object[]{context, skuId, poiId}, (Object) null, changeQuickRedirect, true, "d50ffaf5b87de811fcee057140ee32a5", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, skuId, poiId}, (Object) null, changeQuickRedirect, true, "d50ffaf5b87de811fcee057140ee32a5", new Class[]{Context.class, Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            Intent intent = new Intent(context, PromotionActivity.class);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context, such as the application
                // context, requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            Bundle bundle = new Bundle();
            bundle.putLong("sku_id", skuId);
            bundle.putLong("poi_id", poiId);
            intent.putExtra("bundle_key", bundle);
            // The ids go in twice: nested under "bundle_key" and as top-level extras. onCreate
            // reads only the nested copy.
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "25f02e7c10fe23d9690179e441ad7166", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "25f02e7c10fe23d9690179e441ad7166", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // getBundleExtra returns null for an intent that was not built by start, and the
            // getLong call then throws.
            long skuId = this.getIntent().getBundleExtra("bundle_key").getLong("sku_id");
            long poiId = this.getIntent().getBundleExtra("bundle_key").getLong("poi_id");
            // The presenter takes poiId before skuId, the reverse of the argument order in start.
            this.presenter = new PromotionPresenter((ViewGroup) this.findViewById(android.R.id.content), this, poiId, skuId);
            this.presenter.show();
            DetailPageTracker.onPageCreate();
            // Passing 0 for both animations turns off the window transition, so only the
            // presenter's own show animation is visible.
            this.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7756b8290e1bdf3995ee0f25e31c330c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7756b8290e1bdf3995ee0f25e31c330c", new Class[0], Void.TYPE);
        } else {
            super.onBackPressed();
            // The presenter is dismissed only after the default back handling has run.
            this.presenter.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a433631e67b56b37d021b3af78d35794", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a433631e67b56b37d021b3af78d35794", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            DetailPageTracker.onPageDestroy();
        }
    }
}
