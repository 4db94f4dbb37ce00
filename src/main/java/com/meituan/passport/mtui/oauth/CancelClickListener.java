/*
 * Click listener set on the OAuth dialog's passport_more_other_cancel view. Each click is
 * forwarded to OAuthDialogFragment.onCancelClick, which dismisses the dialog just as a background
 * click does. It keeps a strong reference to the fragment while the view holds it.
 */
package com.meituan.passport.mtui.oauth;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OAuthDialogFragment fragment;

    public CancelClickListener(OAuthDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory that onViewCreated calls; each call returns a new listener.
     */
    public static View.OnClickListener create(OAuthDialogFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "924f3c0e3628972e1397cbbb8a905da5", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "924f3c0e3628972e1397cbbb8a905da5");
        }
        return new CancelClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "96ba3cac97a8fc2779fcf3bf19769f48", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "96ba3cac97a8fc2779fcf3bf19769f48");
            return;
        }
        // The clicked view is handed on, though onCancelClick ignores it.
        fragment.onCancelClick(v);
    }
}
