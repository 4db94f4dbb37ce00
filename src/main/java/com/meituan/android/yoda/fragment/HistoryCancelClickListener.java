/*
 * Click listener that forwards each click, together with the HistoryAddressFragment it was built
 * with, to the static HistoryAddressFragment.forwardCancelClick. create() is the factory; create()
 * and onClick() each ask PatchProxy first and skip the normal path when it handles the call.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HistoryCancelClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final com.meituan.android.yoda.fragment.HistoryAddressFragment host;

    public HistoryCancelClickListener(com.meituan.android.yoda.fragment.HistoryAddressFragment host) {
        this.host = host;
    }

    public static View.OnClickListener create(com.meituan.android.yoda.fragment.HistoryAddressFragment host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, patchRedirect, true, "ab866767f0e3ee68b6510750c213bfcd", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{host}, null, patchRedirect, true, "ab866767f0e3ee68b6510750c213bfcd");
        }
        return new HistoryCancelClickListener(host);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed along unchanged, so forwardCancelClick receives the view that
        // was tapped; when PatchProxy handles the click, forwardCancelClick is not called at all.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "422090768d802a2ce0ccbcb03489b85a", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "422090768d802a2ce0ccbcb03489b85a");
            return;
        }
        com.meituan.android.yoda.fragment.HistoryAddressFragment.forwardCancelClick(host, view);
    }
}
