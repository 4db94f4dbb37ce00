/*
 * Click listener that holds one MrnContainerFragment and forwards clicks to
 * MrnContainerFragment.onRetryClicked with that fragment and the clicked view.
 * MrnContainerFragment's error view creates it through createClickListener.
 */
package com.meituan.retail.android.mrn.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RetryClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * A strong reference, so the fragment stays reachable for as long as the button keeps this
     * listener.
     */
    private final MrnContainerFragment host;

    public RetryClickListener2(MrnContainerFragment host) {
        this.host = host;
    }

    public static View.OnClickListener createClickListener(MrnContainerFragment host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, patchRedirect, true, "a895d0087502f70daee0ecb256c6be01", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{host}, null, patchRedirect, true, "a895d0087502f70daee0ecb256c6be01");
        }
        return new RetryClickListener2(host);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "9c454ca49135c762d0b4ce9457ce37c8", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "9c454ca49135c762d0b4ce9457ce37c8");
        } else {
            // The view is passed along, but onRetryClicked does not use it.
            MrnContainerFragment.onRetryClicked(this.host, view);
        }
    }
}
