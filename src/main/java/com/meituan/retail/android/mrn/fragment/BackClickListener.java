/*
 * Click listener for the back icon on the error view that MallMrnActivity.createErrorView builds
 * through create. Each click forwards the view to MallMrnActivity.onBackClick, which calls
 * onBackPressed on the activity held here. Both create and onClick first ask PatchProxy whether a
 * redirect supports the call, and run the patched dispatch instead of the body when one does.
 */
package com.meituan.retail.android.mrn.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BackClickListener implements View.OnClickListener {

    /**
     * Static redirect hook passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Activity given at creation, kept for the listener's lifetime and passed to onBackClick on
     * every click.
     */
    private final MallMrnActivity activity;

    public BackClickListener(MallMrnActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MallMrnActivity activity) {
        Object[] params = new Object[]{activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "eeb02e133e4b1168f3b9964e64f545a2", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, redirect, true, "eeb02e133e4b1168f3b9964e64f545a2");
        } else {
            return new BackClickListener(activity);
        }
    }

    @Override
    public void onClick(View view) {
        Object[] params = new Object[]{view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "32c6bc2c328607f3c656c4489b70c882", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "32c6bc2c328607f3c656c4489b70c882");
        } else {
            MallMrnActivity.onBackClick(activity, view);
        }
    }
}
