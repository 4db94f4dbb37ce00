/*
 * Routes a tap on a view to DynamicAccountLoginFragment.onViewClick through View.OnClickListener.
 * create makes one listener per fragment. Both create and onClick first check the static Robust
 * hook, so a patch can replace either step.
 */
package com.meituan.passport.mtui.login.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicAccountLoginViewClickListener implements View.OnClickListener {
    /**
     * Public and static, so a patch for this class can be assigned from outside, and one
     * assignment affects every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountLoginViewClickListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static View.OnClickListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] params = {dynamicAccountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginViewClickListener.changeQuickRedirect;
        // Same static-call lookup as the other factories: a null instance and the static flag set
        // to true.
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "7f7f4f8e5a9cdebe68790704ed4787ed", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "7f7f4f8e5a9cdebe68790704ed4787ed");
        }
        return new DynamicAccountLoginViewClickListener(dynamicAccountLoginFragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginViewClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "0466f1338f48480c6ccd92a362b6db81", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "0466f1338f48480c6ccd92a362b6db81");
        } else {
            // Reached only when no patch is registered; the view is passed through unchanged.
            this.fragment.onViewClick(view);
        }
    }
}
