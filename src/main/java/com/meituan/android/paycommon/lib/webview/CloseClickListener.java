/*
 * Click listener tied to one WebViewDialogFragment that sends each click to
 * WebViewDialogFragment.dismissOnClick, which finishes the hosting activity. Both create and
 * onClick first check the Robust patch hook and dispatch to a patch when one supports the call.
 */
package com.meituan.android.paycommon.lib.webview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Kept for the listener's whole lifetime, so it keeps the fragment reachable for as long as
     * the view holds this listener.
     */
    private final WebViewDialogFragment fragment;

    public CloseClickListener(WebViewDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WebViewDialogFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "56f2c7638a30c4a090e0ff54d30cca99", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "56f2c7638a30c4a090e0ff54d30cca99");
        }
        return new CloseClickListener(fragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c539c7ce97e41e364198e43dcaa9dc8c", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c539c7ce97e41e364198e43dcaa9dc8c");
        } else {
            // Goes through the static helper because closeActivity is private to the fragment and
            // can't be called from here.
            WebViewDialogFragment.dismissOnClick(this.fragment, view);
        }
    }
}
