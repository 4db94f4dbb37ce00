/*
 * Binds a View and a fixed int into a ValueAnimator update listener that forwards each frame to
 * AnimationUpdater.onViewIntAnimationUpdate with both values. Construction goes through create,
 * and create and onAnimationUpdate each check PatchProxy first, letting a supported redirect
 * replace their body.
 */
package com.meituan.android.paybase.common.utils.anim;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewIntAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;
    /**
     * Fixed for the listener's lifetime; it is not taken from the animator, so every frame gets
     * the same number.
     */
    private final int value;

    public ViewIntAnimatorUpdateListener(View paramView, int paramInt) {
        view = paramView;
        value = paramInt;
    }

    public static ValueAnimator.AnimatorUpdateListener create(View paramView, int paramInt) {
        // The int is boxed into an Integer because PatchProxy takes its arguments as an Object
        // array.
        if (PatchProxy.isSupport(new Object[]{paramView, new Integer(paramInt)}, null, changeQuickRedirect, true, "74e4a131d18866371db5963e1521ba47", 4611686018427387904L)) {
            return (ValueAnimator.AnimatorUpdateListener) PatchProxy.accessDispatch(new Object[]{paramView, new Integer(paramInt)}, null, changeQuickRedirect, true, "74e4a131d18866371db5963e1521ba47");
        }
        return new ViewIntAnimatorUpdateListener(paramView, paramInt);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        if (PatchProxy.isSupport(new Object[]{paramValueAnimator}, this, changeQuickRedirect, false, "4de320d15f7caec53ed13930edc27cfa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paramValueAnimator}, this, changeQuickRedirect, false, "4de320d15f7caec53ed13930edc27cfa");
            // Skipping the delegate after dispatch means an update is handled either by the
            // redirect or by AnimationUpdater, not both.
            return;
        }
        // The animator is passed through as is, so any reading of its animated value happens in
        // AnimationUpdater.
        AnimationUpdater.onViewIntAnimationUpdate(view, value, paramValueAnimator);
    }
    /**
     * Static hook shared by all instances and by the static create.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
