/*
 * Adapts a RetailBaseActivity into a click listener that passes the activity and the clicked view
 * to the static RetailBaseActivity.onRetryClicked. Instances come from create or the constructor.
 * Both create and onClick first hand the call to PatchProxy when it supports a redirect.
 */
package com.meituan.retail.core.android.ui.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BackClickListener implements View.OnClickListener {

    /**
     * Static redirect slot read by both PatchProxy checks in this class, so one value serves every
     * instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RetailBaseActivity activity;

    public BackClickListener(RetailBaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RetailBaseActivity activity) {
        // With a supported redirect for this static factory, the redirect's listener is returned
        // instead of a new instance.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "d368da78091d15dd9418e283f7cb4849", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "d368da78091d15dd9418e283f7cb4849");
        }
        return new BackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "67255b86652aa4a8b801be3b4289803f", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "67255b86652aa4a8b801be3b4289803f");
        } else {
            // onRetryClicked is static, so the stored activity is passed in explicitly.
            RetailBaseActivity.onRetryClicked(activity, v);
        }
    }
}
