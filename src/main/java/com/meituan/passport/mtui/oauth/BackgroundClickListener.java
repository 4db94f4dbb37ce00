/*
 * Click listener set on the OAuth dialog's passport_more_other_bg view. Each click is forwarded to
 * OAuthDialogFragment.onBackgroundClick, which dismisses the dialog. It keeps a strong reference
 * to the fragment for as long as the view holds the listener.
 */
package com.meituan.passport.mtui.oauth;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BackgroundClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OAuthDialogFragment fragment;

    public BackgroundClickListener(OAuthDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory that onViewCreated calls; each call returns a new listener for the given fragment.
     */
    public static View.OnClickListener create(OAuthDialogFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "2757e02f1b739c0fd7603e08921e66c7", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "2757e02f1b739c0fd7603e08921e66c7");
        }
        return new BackgroundClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "45fc513a3dda848d3a440af11b952082", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "45fc513a3dda848d3a440af11b952082");
            return;
        }
        // The clicked view is passed on, though onBackgroundClick does not use it.
        fragment.onBackgroundClick(v);
    }
}
