/*
 * Defers one icon flight from a source view to a target view. ShoppingCartAnimator.animateFromView
 * posts an instance built by create, and run later calls ShoppingCartAnimator.runFlyFromView with
 * the captured animator, image resource and views. Only the views are captured, not their
 * positions, so their window locations are read when run executes rather than when the flight is
 * requested. As in the other classes here, create and run hand over to PatchProxy.accessDispatch
 * when PatchProxy.isSupport accepts the call.
 */
package com.meituan.retail.cart.android.ui.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FlyFromViewRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final ShoppingCartAnimator animator;
    private final int imageResId;
    /**
     * Either this or target may be null by the time run executes; doAnimateFly then returns
     * without creating an overlay or icon.
     */
    private final View source;
    private final View target;

    public FlyFromViewRunnable(ShoppingCartAnimator animator, int imageResId, View source, View target) {
        this.animator = animator;
        this.imageResId = imageResId;
        this.source = source;
        this.target = target;
    }

    public static Runnable create(ShoppingCartAnimator animator, int imageResId, View source, View target) {
        Object[] objArr = {animator, Integer.valueOf(imageResId), source, target};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a59f38e8588fd03672447e4167262192", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a59f38e8588fd03672447e4167262192");
        }
        return new FlyFromViewRunnable(animator, imageResId, source, target);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "085768812c3de40795a3524209c0b229", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "085768812c3de40795a3524209c0b229");
        } else {
            ShoppingCartAnimator.runFlyFromView(this.animator, this.imageResId, this.source, this.target);
        }
    }
}
