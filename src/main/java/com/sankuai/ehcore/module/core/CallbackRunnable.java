/*
 * Holds one EhCore, fixed at construction, and each run calls its show method unless a hot patch
 * takes over the call. The static create factory returns a new wrapper on each call, the same as
 * calling the constructor directly. Whatever thread executes the Runnable is the thread that show
 * runs on.
 */
package com.sankuai.ehcore.module.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps an EhCore as a Runnable that can be posted to a Handler or View: when it runs, that EhCore
 * shows its page (the skeleton removed).
 */
public final class CallbackRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not null-checked, so a null target only fails later, when run calls show.
     */
    private final EhCore target;

    public CallbackRunnable(EhCore ehCore) {
        this.target = ehCore;
    }

    public static Runnable create(EhCore target2) {
        Object[] objArr = {target2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The receiver is null and the static flag is true, so this check covers the static
        // factory, not an instance.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ac208048c71caa8674315217cda06a75", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ac208048c71caa8674315217cda06a75");
        }
        return new CallbackRunnable(target2);
    }

    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "068a03c7ca4b200ff2810250a1212018", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "068a03c7ca4b200ff2810250a1212018");
        } else {
            // Reached only when no patch took over the call; nothing else runs, so repeated runs
            // call show repeatedly.
            this.target.show();
        }
    }
}
