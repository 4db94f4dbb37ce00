/*
 * Runnable that hides one IconRainView when run, so the render thread can hand the hide over to a
 * Handler's thread. It forwards to IconRainView.hide, which sets the view GONE and thereby
 * releases its timer and clears its icons.
 */
package com.meituan.retail.android.ui.iconrain;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HideViewTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Captured at construction; every run hides this same view.
     */
    private final IconRainView view;

    public HideViewTask(IconRainView view) {
        this.view = view;
    }

    /**
     * Factory used by the render loop; it builds the same task as the constructor unless a patch
     * redirect handles the call.
     */
    public static Runnable create(IconRainView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "83ef869487f4912a4c7c0f826828dfe2", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "83ef869487f4912a4c7c0f826828dfe2");
        }
        return new HideViewTask(view);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "14d0443f836aee06da4554c102a91ef3", 4611686018427387904L)) {
            // Runs on the thread of the Handler the task was posted to, not on the render thread.
            IconRainView.hide(this.view);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "14d0443f836aee06da4554c102a91ef3");
        }
    }
}
