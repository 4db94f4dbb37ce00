/*
 * Moves one view along an animation's path. create wraps the view, and on every animation frame
 * onAnimationUpdate passes the view and the ValueAnimator to ShoppingCartAnimator.updatePosition,
 * which reads the current Point and sets the view's x and y. The animator must produce Point
 * values, as the BezierEvaluator-driven flights do, or the cast in updatePosition fails.
 */
package com.meituan.retail.cart.android.ui.main;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PointUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The flying icon whose top-left corner follows each animated Point, measured relative to its
     * parent overlay.
     */
    private final View target;

    public PointUpdateListener(View target) {
        this.target = target;
    }

    public static ValueAnimator.AnimatorUpdateListener create(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8006519a46c42b318fd2a2284f6c65f0", 4611686018427387904L)) {
            return (ValueAnimator.AnimatorUpdateListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8006519a46c42b318fd2a2284f6c65f0");
        }
        return new PointUpdateListener(view);
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object[] objArr = {valueAnimator};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d6e18b9745db3c64db622b896bbcd708", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d6e18b9745db3c64db622b896bbcd708");
        } else {
            ShoppingCartAnimator.updatePosition(this.target, valueAnimator);
        }
    }
}
