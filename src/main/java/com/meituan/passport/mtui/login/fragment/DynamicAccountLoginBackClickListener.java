/*
 * Plain View.OnClickListener that routes a back tap to DynamicAccountLoginFragment.onBackClick.
 * create builds one listener per fragment. Both create and onClick consult PatchProxy first, and a
 * registered patch runs in place of the normal path.
 */
package com.meituan.passport.mtui.login.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicAccountLoginBackClickListener implements View.OnClickListener {
    /**
     * Static, so a patch installed here covers every instance of this listener at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountLoginBackClickListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static View.OnClickListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] params = {dynamicAccountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginBackClickListener.changeQuickRedirect;
        // The null target and the true flag mark this as a static call when PatchProxy looks up a
        // patch.
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "75806b5c99e1a943ebffb9dfb3a793c5", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "75806b5c99e1a943ebffb9dfb3a793c5");
        }
        return new DynamicAccountLoginBackClickListener(dynamicAccountLoginFragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginBackClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "840f44b4fddf5784117de1d53a87655c", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "840f44b4fddf5784117de1d53a87655c");
        } else {
            // The clicked view is handed on as received; this class does no checks of its own.
            this.fragment.onBackClick(view);
        }
    }
}
