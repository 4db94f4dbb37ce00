/*
 * Wraps a ShoppingCartAnimator so that its overlay can be removed from a Handler post. run calls
 * ShoppingCartAnimator.removeOverlay, which detaches whatever overlay the animator's container
 * field refers to when run executes, not when the runnable was created.
 */
package com.meituan.retail.cart.android.ui.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RemoveOverlayRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Only the animator is captured, so if another flight replaces container before run executes,
     * the newer overlay is the one removed.
     */
    private final ShoppingCartAnimator animator;

    public RemoveOverlayRunnable(ShoppingCartAnimator animator) {
        this.animator = animator;
    }

    public static Runnable create(ShoppingCartAnimator animator) {
        Object[] objArr = {animator};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "24800a2160595749ba0f8f00e5aebead", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "24800a2160595749ba0f8f00e5aebead");
        }
        return new RemoveOverlayRunnable(animator);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f8fad7a00e4a12eca3a4ba88b7d69bb4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f8fad7a00e4a12eca3a4ba88b7d69bb4");
        } else {
            ShoppingCartAnimator.removeOverlay(this.animator);
        }
    }
}
