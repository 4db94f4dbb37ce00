/*
 * Focuses the fragment's input when run, by calling its private focusInput through the
 * focusInputOf bridge. initViews posts one of these with a 200 ms delay instead of focusing at
 * once, and the instance keeps a reference to the fragment for as long as that posted run is
 * pending.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FocusInputRunnable2 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CompletePhoneFragment fragment;

    public FocusInputRunnable2(CompletePhoneFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * The patch redirect may supply the Runnable instead; otherwise a plain instance bound to the
     * given fragment is returned.
     */
    public static Runnable create(CompletePhoneFragment fragment) {
        Object[] args = {fragment};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "15ab257c9298dabe65a132c5d7313e44", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "15ab257c9298dabe65a132c5d7313e44");
        }
        return new FocusInputRunnable2(fragment);
    }

    @Override
    public void run() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2020eb8c178090fa298bdafd50faf1e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2020eb8c178090fa298bdafd50faf1e6");
            return;
        }
        CompletePhoneFragment.focusInputOf(fragment);
    }
}
