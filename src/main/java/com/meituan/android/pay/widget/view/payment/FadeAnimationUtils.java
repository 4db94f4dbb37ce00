/*
 * Builds a fade-in or fade-out alpha animator for a view after ending any animator still running;
 * fade-outs attach a HideOnEndAnimatorListener so the view is hidden once fully transparent.
 */
package com.meituan.android.pay.widget.view.payment;

import android.animation.Animator;
import android.view.View;

import com.meituan.android.paybase.common.utils.anim.AnimationUpdater;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FadeAnimationUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    // operation 1 fades the view in, 2 fades it out and hides it at the end.
    public static Animator fadeView(View view, Animator animator, int operation, int duration) {
        if (PatchProxy.isSupport(new Object[]{view, animator, new Integer(operation), new Integer(duration)}, null, changeQuickRedirect, true, "fbb4063518b58e8ecc156c182b0d474f", 4611686018427387904L)) {
            return (Animator) PatchProxy.accessDispatch(new Object[]{view, animator, new Integer(operation), new Integer(duration)}, null, changeQuickRedirect, true, "fbb4063518b58e8ecc156c182b0d474f");
        }
        // Ending, rather than cancelling, jumps the old animation to its final value and runs its
        // end listeners before the new fade is built.
        if ((animator != null) && animator.isRunning()) {
            animator.end();
        }

        if (operation == 1) {
            view.setVisibility(View.VISIBLE);
            return AnimationUpdater.alphaAnimator(view, duration, null, 0.0F, 1.0F);
        } else if (operation == 2) {
            return AnimationUpdater.alphaAnimator(view, duration,
                    new HideOnEndAnimatorListener(view), 1.0F, 0.0F);
        }
        // Any other operation value builds nothing and returns null, though a running animator has
        // still been ended.
        return null;
    }
}
