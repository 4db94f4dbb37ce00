/*
 * Turns a click into DynamicAccountLoginFragment.onLoginClick through the ClickAction interface.
 * Construction goes through create so that a patch can supply a different ClickAction. The click
 * path likewise checks PatchProxy and reaches the fragment only when no patch matches.
 */
package com.meituan.passport.mtui.login.fragment;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicAccountLoginClickAction implements ClickAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose onLoginClick receives every unpatched click.
     */
    private final DynamicAccountLoginFragment fragment;

    /**
     * The constructor is public too, so callers can bypass create and its patch check.
     */
    public DynamicAccountLoginClickAction(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static ClickAction create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] params = {dynamicAccountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginClickAction.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "1c163b54fa973ab3c1a13fbf34014616", 4611686018427387904L)) {
            return (ClickAction) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "1c163b54fa973ab3c1a13fbf34014616");
        }
        return new DynamicAccountLoginClickAction(dynamicAccountLoginFragment);
    }

    @Override // com.meituan.passport.clickaction.ClickAction
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginClickAction.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "2ed008e3c06a315ee7ce3f0cdf66da46", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "2ed008e3c06a315ee7ce3f0cdf66da46");
        } else {
            // Reached only when isSupport returns false; the view goes to onLoginClick as
            // received.
            this.fragment.onLoginClick(view);
        }
    }
}
