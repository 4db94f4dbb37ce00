/*
 * Lets a ValueAnimator drive a SKTShimmerVG.ShimmerDrawable. create builds a listener bound to one
 * drawable, and on each animation frame that listener passes the drawable together with the
 * animator to the drawable class's update handler.
 */
package com.sankuai.ehcore.skeleton.shimmer;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShimmerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one drawable that every update from the attached animator is applied to, fixed for the
     * listener's lifetime.
     */
    private final SKTShimmerVG.ShimmerDrawable target;

    public ShimmerUpdateListener(SKTShimmerVG.ShimmerDrawable drawable) {
        this.target = drawable;
    }

    /**
     * Unless a patch takes the call, returns a new listener bound to the given drawable, with no
     * null check on it.
     */
    public static ValueAnimator.AnimatorUpdateListener create(SKTShimmerVG.ShimmerDrawable drawable) {
        Object[] objArr = {drawable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "adbce34e529fd30ff07dbab2fd0322fc", 4611686018427387904L) ? (ValueAnimator.AnimatorUpdateListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "adbce34e529fd30ff07dbab2fd0322fc") : new ShimmerUpdateListener(drawable);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator is packed as the argument so that a patch receives the same value the
        // handler would.
        Object[] objArr = {valueAnimator};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "03b4aa1db4bed87d0f3d823d0b202567", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "03b4aa1db4bed87d0f3d823d0b202567");
        } else {
            // static handler on the drawable class, forwarded with the captured drawable
            SKTShimmerVG.ShimmerDrawable.onAnimatorUpdate(this.target, valueAnimator);
        }
    }
}
