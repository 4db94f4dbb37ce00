/*
 * Scale animation that maps normalized time to a piecewise shrink amount instead of passing the
 * time straight through. The amount stays at 0, rises linearly to 1, holds, then falls back with
 * an elastic overshoot. The four fractions from DotsAnimationController define these windows. The
 * ScaleAnimation base turns the amount into a scale, where 0 is full size and 1 is nothing, so the
 * view shrinks away, stays hidden, then springs back.
 */
package com.meituan.retail.c.android.mrn.views.pullrefresh.home;

import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullScaleAnimation extends ScaleAnimation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at 0.5 by the constructor. It is the sine period in easeOutElastic, giving two
     * oscillations over the elastic phase.
     */
    private float elasticity;
    /**
     * These four fractions stay 0 until the setters run; they must be set before the animation
     * starts.
     */
    private float firstSpan;
    private float secondSpan;
    private float secondStart;
    private float startPoint;

    public PullScaleAnimation() {
        // The base scales from 1 to 0 about the view's centre (pivot type 1 with 0.5, 0.5 is
        // relative to the view itself), so a factor of 0 is full size and 1 is invisible.
        super(1.0f, 0.0f, 1.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "52074e0d00911e0f442c8d54e64d934b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "52074e0d00911e0f442c8d54e64d934b");
            return;
        }
        this.elasticity = 0.5f;
    }

    public void setStartPoint(float startPoint) {
        this.startPoint = startPoint;
    }

    public void setFirstSpan(float firstSpan) {
        this.firstSpan = firstSpan;
    }

    public void setSecondStart(float secondStart) {
        this.secondStart = secondStart;
    }

    public void setSecondSpan(float secondSpan) {
        this.secondSpan = secondSpan;
    }

    // Grows linearly, holds at full size, then shrinks with an elastic ease.
    @Override // android.view.animation.Animation
    public void applyTransformation(float interpolatedTime, Transformation t) {
        Object[] objArr = {new Float(interpolatedTime), t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "36c03e540ca3134caa44c789ad7b24da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "36c03e540ca3134caa44c789ad7b24da");
            return;
        }
        // Times after secondStart + secondSpan match no branch and keep this 0, leaving the view
        // at full size until the cycle restarts. A zero firstSpan or secondSpan never divides,
        // because its branch covers an empty interval.
        float factor = 0.0f;
        if (interpolatedTime <= this.startPoint) {
            factor = 0.0f;
        } else if (interpolatedTime > this.startPoint && interpolatedTime <= this.startPoint + this.firstSpan) {
            // Linear rise. With startPoint 0.0095 and firstSpan 0.086, time 0.052 gives a factor
            // of about 0.5, so the view is at half size.
            factor = (interpolatedTime - this.startPoint) / this.firstSpan;
        } else if (interpolatedTime > this.startPoint + this.firstSpan && interpolatedTime <= this.secondStart) {
            factor = 1.0f;
        } else if (interpolatedTime > this.secondStart && interpolatedTime < this.secondStart + this.secondSpan) {
            // easeOutElastic rises from 0 past 1 and settles near 1. A quarter of the way through
            // the span it is about 1.177, so the factor is -0.177 and the scale is about 1.18,
            // slightly larger than full size.
            factor = 1.0f - easeOutElastic((interpolatedTime - this.secondStart) / this.secondSpan, this.elasticity);
        }
        super.applyTransformation(factor, t);
    }

    /**
     * At t = 0 the sine term is -1, so the result is 0; at t = 1 the damping term is 2^-10 and the
     * result is about 0.999.
     */
    private float easeOutElastic(float t, float elasticity) {
        Object[] objArr = {new Float(t), new Float(elasticity)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9a9340e6165f7c4b4b19d2bb493332a4", 4611686018427387904L) ? ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9a9340e6165f7c4b4b19d2bb493332a4")).floatValue() : (float) ((Math.pow(2.0d, (-10.0f) * t) * Math.sin((((t - (elasticity / 4.0f)) * 6.283185307179586d) / elasticity))) + 1.0d);
    }
}
