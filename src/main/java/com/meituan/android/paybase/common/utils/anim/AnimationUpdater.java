package com.meituan.android.paybase.common.utils.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Applies animation frames to views: a float animation drives the view's alpha, an int animation
 * the view's height (the value given with the listener is the height it ends at).
 */
public final class AnimationUpdater {
    private AnimationUpdater() {
    }

    public static void onViewAnimationUpdate(View view, ValueAnimator animator) {
        Object value = animator.getAnimatedValue();
        if (view != null && value instanceof Float) {
            view.setAlpha((Float) value);
        }
    }

    public static void onViewIntAnimationUpdate(View view, int value, ValueAnimator animator) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = (int) (value * animator.getAnimatedFraction());
            view.setLayoutParams(params);
        }
    }

    /** A started alpha animation of the view between the values. */
    public static ValueAnimator alphaAnimator(View view, long duration, Animator.AnimatorListener listener, float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setDuration(duration);
        animator.addUpdateListener(ViewAnimatorUpdateListener.create(view));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }
}
