/*
 * Routes view clicks to VerifyPresenter.onViewClick, pairing the clicked view with the presenter
 * captured at construction. The factory and the click handler each check a Robust patch redirect
 * first and skip their own body when it handles the call.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPresenter presenter;

    public HostClickListener(VerifyPresenter verifyPresenter) {
        this.presenter = verifyPresenter;
    }

    /**
     * The presenter is packed into the argument array so that a redirect can build a replacement
     * listener from it.
     */
    public static View.OnClickListener create(VerifyPresenter verifyPresenter) {
        Object[] args = {verifyPresenter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "13b3291b9318a23d04dd0c39bb35d87d", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, null, redirect, true,
                    "13b3291b9318a23d04dd0c39bb35d87d");
        }
        return new HostClickListener(verifyPresenter);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "53aa7c678ef6809537d625f8c629fea7", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "53aa7c678ef6809537d625f8c629fea7");
            return;
        }
        // The presenter is passed explicitly because the target is a static method on
        // VerifyPresenter.
        VerifyPresenter.onViewClick(this.presenter, view);
    }
}
