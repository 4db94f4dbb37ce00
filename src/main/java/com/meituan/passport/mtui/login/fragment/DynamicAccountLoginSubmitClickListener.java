/*
 * Connects a submit tap to DynamicAccountLoginFragment.onSubmitClick through View.OnClickListener.
 * create returns a new listener bound to one fragment, or a patched object if Robust has one.
 * onClick likewise lets a registered patch run instead of the fragment's handler.
 */
package com.meituan.passport.mtui.login.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicAccountLoginSubmitClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong final reference, so while a view holds this listener the fragment stays reachable.
     */
    private final DynamicAccountLoginFragment fragment;

    /**
     * Public, so direct construction skips the patch check in create.
     */
    public DynamicAccountLoginSubmitClickListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static View.OnClickListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] params = {dynamicAccountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginSubmitClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "6fe314dd2e0c2fb569908dddb7f2add0", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "6fe314dd2e0c2fb569908dddb7f2add0");
        }
        return new DynamicAccountLoginSubmitClickListener(dynamicAccountLoginFragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginSubmitClickListener.changeQuickRedirect;
        // When this check succeeds, the fragment's onSubmitClick is skipped entirely for that
        // click.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "7adb09a774899fb3e9e3a059f4caa34e", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "7adb09a774899fb3e9e3a059f4caa34e");
        } else {
            // The tapped view is forwarded as is.
            this.fragment.onSubmitClick(view);
        }
    }
}
