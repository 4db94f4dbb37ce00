/*
 * Implements AnimatorCallback by keeping a TouchHandler and passing it, together with each
 * received Animator, to the static TouchHandler.onAnimatorEvent. Instances come from the
 * constructor or from the create factory.
 */
package com.meituan.android.cashier.base.view.revision;

import android.animation.Animator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnimatorForwarder implements AnimatorCallback {
    /**
     * Static and shared by every instance; PatchProxy consults it before each method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final TouchHandler target;

    public AnimatorForwarder(TouchHandler target) {
        this.target = target;
    }

    public static AnimatorCallback create(TouchHandler target) {
        // When changeQuickRedirect supports this call, the factory result comes from
        // PatchProxy.accessDispatch instead of a new forwarder.
        if (PatchProxy.isSupport(new Object[]{target}, null, changeQuickRedirect, true, "f1794fb038faccf30ec8d17bb2b3c734", 4611686018427387904L)) {
            return (AnimatorCallback) PatchProxy.accessDispatch(new Object[]{target}, null, changeQuickRedirect, true, "f1794fb038faccf30ec8d17bb2b3c734");
        }
        return new AnimatorForwarder(target);
    }

    @Override
    public void onAnimation(Animator animator) {
        // Same redirect check as in create; a dispatched call returns early, skipping the forward
        // below.
        if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "0d9ab1ca26fb739601d79c03786358ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "0d9ab1ca26fb739601d79c03786358ee");
            return;
        }
        TouchHandler.onAnimatorEvent(target, animator);
    }

}
