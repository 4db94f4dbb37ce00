/*
 * Click listener for the retry button that MallMrnActivity.createErrorView shows when AppDelegate
 * reports isRetailVApp or isRetailCApp. Each click forwards to MallMrnActivity.retryRequest, which
 * reloads the held activity. Both create and onClick first ask PatchProxy and run the patched
 * dispatch instead when a redirect supports the call.
 */
package com.meituan.retail.android.mrn.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RetryClickListener implements View.OnClickListener {

    /**
     * Static redirect hook shared by the PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Activity given at creation, kept for the listener's lifetime and passed to retryRequest on
     * every click.
     */
    private final MallMrnActivity activity;

    public RetryClickListener(MallMrnActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MallMrnActivity activity) {
        Object[] params = new Object[]{activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "6148f8be90005bc42944290b16f13250", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, redirect, true, "6148f8be90005bc42944290b16f13250");
        } else {
            return new RetryClickListener(activity);
        }
    }

    @Override
    public void onClick(View view) {
        Object[] params = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a6380250b8ab5ecb00a24b5c7ae8049c", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "a6380250b8ab5ecb00a24b5c7ae8049c");
        } else {
            MallMrnActivity.retryRequest(activity, view);
        }
    }
}
