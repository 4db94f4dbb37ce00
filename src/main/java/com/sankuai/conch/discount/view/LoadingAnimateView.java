/*
 * Shows a full-size loading layout whose logo turns in 40-degree steps, driven by a repeating
 * ValueAnimator. init inflates the layout, builds the animator and attaches the layout, and start
 * and stop run or cancel the animator. Both do nothing when no animator exists, which is the case
 * after the one-argument constructor because it does not call init. The view also consumes every
 * touch that reaches it.
 */
package com.sankuai.conch.discount.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.DiscountResources;

public class LoadingAnimateView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same 450 ms figure is passed to setDuration as a literal in init.
     */
    private static final int ANIMATION_DURATION = 450;
    /**
     * Null until init runs, which is why start and stop check it first.
     */
    private ValueAnimator animator;

    public LoadingAnimateView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cac72f56d82eab69507a535bf166d4d9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cac72f56d82eab69507a535bf166d4d9", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public LoadingAnimateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "5a2d07f35db872490c3dafe84ebf3eb3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "5a2d07f35db872490c3dafe84ebf3eb3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        init(context);
    }

    public LoadingAnimateView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "8edd0878e98917666cf600f2d772c255", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "8edd0878e98917666cf600f2d772c255", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0389f269725d5243e4c30ee298d594e9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0389f269725d5243e4c30ee298d594e9", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Inflated with no parent and then attached by the addView call at the end of init.
        View view = LayoutInflater.from(context).inflate(DiscountResources.LayoutRes2.conch_discount_full_loading, null);
        ImageView logo = (ImageView) view.findViewById(DiscountResources.IdRes2.progress_chry_loading_logo);
        // Ten integer keyframes, 0 through 9, give nine intervals of about 50 ms each across the
        // 450 ms cycle, before the animator's interpolator reshapes the timing.
        this.animator = ValueAnimator.ofInt(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        // Each update sets the logo's rotation from the current integer, so the logo jumps between
        // fixed angles instead of turning smoothly.
        this.animator.addUpdateListener(animation -> updateRotation(logo, animation));
        // Repeats without end until stop cancels it.
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setDuration(450);
        addView(view);
    }

    private static void updateRotation(ImageView imageView, ValueAnimator valueAnimator) {
        if (PatchProxy.isSupport(new Object[]{imageView, valueAnimator}, null, changeQuickRedirect, true, "01b62c551a8cc6915ed62e17f4fbb9f1", 4611686018427387904L, new Class[]{ImageView.class, ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, valueAnimator}, null, changeQuickRedirect, true, "01b62c551a8cc6915ed62e17f4fbb9f1", new Class[]{ImageView.class, ValueAnimator.class}, Void.TYPE);
        } else {
            // The value times 40 gives 0 to 360 degrees. For example, 3 gives 120, and 9 gives
            // 360, which looks the same as 0 when the cycle starts again.
            imageView.setRotation((float) (((Integer) valueAnimator.getAnimatedValue()).intValue() * 40));
        }
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f96c17c9e1a2b61bcdd29ec4d76428ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f96c17c9e1a2b61bcdd29ec4d76428ef", new Class[0], Void.TYPE);
        } else if (this.animator != null) {
            this.animator.start();
        }
    }

    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "344b7debe7bc5996cecde5dfabf69f85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "344b7debe7bc5996cecde5dfabf69f85", new Class[0], Void.TYPE);
        } else if (this.animator != null) {
            // cancel stops the animator at its current value, so the logo keeps its last rotation
            // angle.
            this.animator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Consuming every touch keeps taps from passing through this view to views behind it.
        return true;
    }
}
