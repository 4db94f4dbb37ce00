/*
 * Runnable bound to one SliderDialogFragment. Each run() passes the fragment to
 * SliderDialogFragment.resetSlider, so that call can be posted and executed later.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyRunnable implements Runnable {

    /**
     * Patch hook read by create and run. It is null until assigned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SliderDialogFragment fragment;

    /**
     * The fragment is held until this Runnable is dropped, including while it waits in a queue.
     */
    public VerifyRunnable(SliderDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(SliderDialogFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8ba65c42be8227b662a349bb117d5966", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8ba65c42be8227b662a349bb117d5966");
        }
        return new VerifyRunnable(fragment);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A matching redirect runs instead and resetSlider is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0024b2daf98e17b67a2f07340a51b396", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0024b2daf98e17b67a2f07340a51b396");
            return;
        }
        SliderDialogFragment.resetSlider(this.fragment);
    }
}
