/*
 * Adapts a RetailBaseActivity into a click listener that passes the activity and the clicked view
 * to the static RetailBaseActivity.onNavigateBack. Instances come from create or the constructor.
 * Both create and onClick first hand the call to PatchProxy when it supports a redirect.
 */
package com.meituan.retail.core.android.ui.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Static redirect slot read by both PatchProxy checks in this class, so one value serves every
     * instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RetailBaseActivity activity;

    public ActionClickListener(RetailBaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RetailBaseActivity activity) {
        // With a supported redirect for this static factory, the redirect's listener is returned
        // instead of a new instance.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "6f6f3b2c9cbf33b2a2b546285b177929", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "6f6f3b2c9cbf33b2a2b546285b177929");
        }
        return new ActionClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0c5befcef547fe04d2bc237e4d99b7d5", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0c5befcef547fe04d2bc237e4d99b7d5");
        } else {
            // onNavigateBack is static, so the stored activity is passed in explicitly.
            RetailBaseActivity.onNavigateBack(activity, v);
        }
    }
}
