/*
 * A deferred task that moves focus to the password input: run forwards to
 * PasswordFragment.callFocusInput. onViewCreated posts it with a delay argument of 200, so focus
 * is requested after that method has finished configuring the views, not during setup.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FocusInputRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PasswordFragment fragment;

    public FocusInputRunnable(final PasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final PasswordFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy.isSupport returns true, the Runnable built by accessDispatch is returned
        // and no FocusInputRunnable is constructed.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "21f3151b54ac371c8efe672cb8ec09d2", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "21f3151b54ac371c8efe672cb8ec09d2");
        }
        return new FocusInputRunnable(fragment);
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "12d45527c774d2e53bfe8668cd5984d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "12d45527c774d2e53bfe8668cd5984d7");
        } else {
            // Relies on inputView having been assigned in onViewCreated before this task runs.
            PasswordFragment.callFocusInput(this.fragment);
        }
    }
}
