/*
 * Animator listener that sets a view to GONE when an animation ends, holding the view only through
 * a weak reference so a pending animation does not keep it from being garbage collected.
 */
package com.meituan.android.pay.widget.view.payment;

import android.animation.Animator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class HideOnEndAnimatorListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private WeakReference<View> viewRef;

    public HideOnEndAnimatorListener(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "03caad71ec6cb0439c811ecb7cd60045", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "03caad71ec6cb0439c811ecb7cd60045");
        } else {
            viewRef = new WeakReference<>(view);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "fb62590940cc5d5f4c605ce511e339bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "fb62590940cc5d5f4c605ce511e339bb");
        } else {
            // If the view has already been collected, get() returns null and nothing happens.
            View view = viewRef.get();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
