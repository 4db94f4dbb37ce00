/*
 * Sends a tap on a view to DynamicAccountLoginFragment.onForgotClick through View.OnClickListener.
 * create constructs the listener around one fragment. onClick runs the fragment handler only after
 * PatchProxy reports that no patch is registered for it.
 */
package com.meituan.passport.mtui.login.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicAccountLoginForgotClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only instance state. Because it is final, the listener is usable from construction with
     * no further setup.
     */
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountLoginForgotClickListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static View.OnClickListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] params = {dynamicAccountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginForgotClickListener.changeQuickRedirect;
        // Returning through the patch lets a replacement listener be substituted without changing
        // the caller.
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "d8f29372270ed7eccbf5c6fb81b56718", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "d8f29372270ed7eccbf5c6fb81b56718");
        }
        return new DynamicAccountLoginForgotClickListener(dynamicAccountLoginFragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginForgotClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "d07714a93760e1ebc46f36af386d2b71", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "d07714a93760e1ebc46f36af386d2b71");
        } else {
            // The handler receives the tapped view as Android delivered it.
            this.fragment.onForgotClick(view);
        }
    }
}
