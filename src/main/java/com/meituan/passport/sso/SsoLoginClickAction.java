/*
 * Forwards taps on the dialog's login button to onLoginClick. initClickListeners makes one
 * instance through create and hands it to the PassportButton through setClickAction, which takes a
 * ClickAction.
 */
package com.meituan.passport.sso;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SsoLoginClickAction implements ClickAction {

    private final SsoAccountDialog ssoDialog;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keeps a reference to the dialog whose selection gets emitted.
     */
    public SsoLoginClickAction(SsoAccountDialog ssoDialog) {
        this.ssoDialog = ssoDialog;
    }

    public static ClickAction create(SsoAccountDialog ssoDialog) {
        if (PatchProxy.isSupport(new Object[]{ssoDialog}, null, changeQuickRedirect, true, "bf5f3b03051b3ec7845951c3209c5a50", 4611686018427387904L)) {
            return (ClickAction) PatchProxy.accessDispatch(new Object[]{ssoDialog}, null, changeQuickRedirect, true, "bf5f3b03051b3ec7845951c3209c5a50");
        }
        return new SsoLoginClickAction(ssoDialog);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f26a846cf662545c57f86de0a20ce67b", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f26a846cf662545c57f86de0a20ce67b");
            return;
        }
        // onLoginClick emits the selected account and then disables the button, so later taps do
        // not reach this method again.
        ssoDialog.onLoginClick(view);
    }
}
