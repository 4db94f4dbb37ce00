/*
 * Sends a click on a View to PaymentFragment.onTagClick, together with the fragment and a String
 * fixed when create built the listener. Both create and onClick consult PatchProxy first, and when
 * isSupport answers true the local body is bypassed.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ClickWithTagListener implements View.OnClickListener {
    private final PaymentFragment host;
    /**
     * Held as given; a null value is not rejected here and reaches onTagClick unchanged.
     */
    private final String tag;
    public static ChangeQuickRedirect quickRedirect;

    public ClickWithTagListener(PaymentFragment host, String tag) {
        this.host = host;
        this.tag = tag;
    }

    public static View.OnClickListener create(PaymentFragment host, String tag) {
        Object[] objArr = new Object[]{host, tag};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "787a3780c9f0f430839318d6153d6e12", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "787a3780c9f0f430839318d6153d6e12");
        }
        // Each call yields a new instance and nothing is cached, so two calls with the same
        // arguments give distinct listeners.
        return new ClickWithTagListener(host, tag);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Object[] objArr = new Object[]{v};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6bdf65466b22048154f9fa7ada9b0cae", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6bdf65466b22048154f9fa7ada9b0cae");
        } else {
            PaymentFragment.onTagClick(this.host, this.tag, v);
        }
    }
}
