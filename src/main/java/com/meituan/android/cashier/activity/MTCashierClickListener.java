/*
 * Adapts a view click into a call to MTCashierActivity.handleClick, passing the activity captured
 * at construction and the clicked view. Both create and onClick consult PatchProxy.isSupport with
 * the static quickRedirect hook first. When it answers true, PatchProxy.accessDispatch takes their
 * arguments and the normal body is skipped.
 */
package com.meituan.android.cashier.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MTCashierClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The activity every click from this listener is reported to.
     */
    private final MTCashierActivity activity;

    public MTCashierClickListener(MTCashierActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MTCashierActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "397d792ac074e9bbc879c6c5f1f60af8", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "397d792ac074e9bbc879c6c5f1f60af8");
        }
        return new MTCashierClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        // If the hook claims the click, handleClick does not run; otherwise the stored activity
        // and the view go to the static handler.
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8a3240e54b4bb27e02deeab8a139dda1", 4611686018427387906L)) {PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8a3240e54b4bb27e02deeab8a139dda1");return;
        }MTCashierActivity.handleClick(activity, view);
    }
}
