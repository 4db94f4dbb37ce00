/*
 * Deferred task that puts focus on the fragment's name input; initViews posts it 200 ms after the
 * views are wired.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FocusRunnable2 implements Runnable {
    public static ChangeQuickRedirect redirector;

    private final CompleteNameFragment fragment;

    public FocusRunnable2(CompleteNameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory used by the fragment. A patch may supply the task; otherwise a new one bound to the
     * given fragment is returned.
     */
    public static Runnable create(CompleteNameFragment fragment) {
        Object[] args = new Object[]{fragment};
        ChangeQuickRedirect patch = redirector;
        return PatchProxy.isSupport(args, (Object)null, patch, true, "d60453969ca77f0e8c103e3039035c84", 4611686018427387904L)?(Runnable) PatchProxy.accessDispatch(args, (Object)null, patch, true, "d60453969ca77f0e8c103e3039035c84"):new FocusRunnable2(fragment);
    }

    @Override
    public void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "6e0204f6c04cf5fa64dc10de300c52b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "6e0204f6c04cf5fa64dc10de300c52b2");
        } else {
            // Reaches the private focusInput through the static dispatcher on the fragment.
            CompleteNameFragment.dispatchFocusInput(this.fragment);
        }
    }
}
