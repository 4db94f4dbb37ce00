/*
 * Adapts ValueAnimator update callbacks to one LoadingDrawable: every onAnimationUpdate hands the
 * animator to LoadingDrawable.dispatchAnimationUpdate, which stores the animated angle and
 * redraws.
 */
package com.meituan.android.yoda.widget.drawable;

import android.animation.ValueAnimator;

public final class ArcAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    private final LoadingDrawable drawable;

    public ArcAnimationListener(LoadingDrawable drawable) {
        this.drawable = drawable;
    }

    /**
     * LoadingDrawable.setAnimating calls this when it first builds its animator.
     */
    public static ValueAnimator.AnimatorUpdateListener create(LoadingDrawable drawable) {
        return new ArcAnimationListener(drawable);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        LoadingDrawable.dispatchAnimationUpdate(drawable, valueAnimator);
    }

}
