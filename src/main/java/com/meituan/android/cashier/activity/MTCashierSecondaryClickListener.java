/*
 * Forwards view clicks to MTCashierActivity.handleSecondaryClick along with the activity this
 * listener was created for. The factory and onClick each ask PatchProxy.isSupport about the static
 * quickRedirect hook before running. When the hook claims the call, PatchProxy.accessDispatch runs
 * in its place and the method's own code is skipped.
 */
package com.meituan.android.cashier.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MTCashierSecondaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Stored once in the constructor and reused for each click.
     */
    private final MTCashierActivity activity;

    public MTCashierSecondaryClickListener(MTCashierActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MTCashierActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Returns the dispatched listener when the hook claims the call, otherwise a new one bound
        // to the activity.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "43784104485fab1487a00ed653c4491b", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "43784104485fab1487a00ed653c4491b") : new MTCashierSecondaryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "690a06df48c5b60b7ed253882b8e829d", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "690a06df48c5b60b7ed253882b8e829d");
            return;
        }
        // Each click passes the stored activity and the clicked view to the secondary handler.
        MTCashierActivity.handleSecondaryClick(activity, view);
    }
}
