/*
 * Routes a click on any View to PaymentFragment.onHostClick, passing the fragment captured by
 * create and the clicked view. Working out which view was clicked is left to onHostClick, so one
 * instance can be set on several views.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostClickListener implements View.OnClickListener {
    private final PaymentFragment host;
    public static ChangeQuickRedirect quickRedirect;

    public HostClickListener(PaymentFragment host) {
        this.host = host;
    }

    public static View.OnClickListener create(PaymentFragment host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "55deabff36082074934a2a723417bb54", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "55deabff36082074934a2a723417bb54");
        }
        return new HostClickListener(host);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // When a redirect applies, the click goes only to accessDispatch and onHostClick is not
        // called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "593655b12cfc8099f3e9691467f233b5", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "593655b12cfc8099f3e9691467f233b5");
        } else {
            PaymentFragment.onHostClick(this.host, v);
        }
    }
}
