/*
 * Adapts a View into a ValueAnimator update listener that passes each animation frame, with that
 * view, to AnimationUpdater.onViewAnimationUpdate. Instances come from create, and both create and
 * onAnimationUpdate first ask PatchProxy whether a redirect applies, running the dispatched code
 * instead of their own body when it does.
 */
package com.meituan.android.paybase.common.utils.anim;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Bound once at construction and handed to AnimationUpdater on every frame.
     */
    private final View view;

    public ViewAnimatorUpdateListener(View paramView) {
        view = paramView;
    }

    public static ValueAnimator.AnimatorUpdateListener create(View paramView) {
        // A static call passes null as the target; when a redirect is supported its result is cast
        // and returned instead of a new listener.
        if (PatchProxy.isSupport(new Object[]{paramView}, null, changeQuickRedirect, true, "1089b38b2481a5972be582823235d7a0", 4611686018427387904L)) {
            return (ValueAnimator.AnimatorUpdateListener) PatchProxy.accessDispatch(new Object[]{paramView}, null, changeQuickRedirect, true, "1089b38b2481a5972be582823235d7a0");
        }
        return new ViewAnimatorUpdateListener(paramView);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        if (PatchProxy.isSupport(new Object[]{paramValueAnimator}, this, changeQuickRedirect, false, "905acf447c258d26c91372b308770434", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paramValueAnimator}, this, changeQuickRedirect, false, "905acf447c258d26c91372b308770434");
            // Returning here keeps the redirected code from being followed by the normal
            // delegation below.
            return;
        }
        AnimationUpdater.onViewAnimationUpdate(view, paramValueAnimator);
    }
    /**
     * Static, so a single hook is shared by create and by every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
