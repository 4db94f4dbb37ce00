/*
 * Forwards each frame of a ValueAnimator to SafePasswordView.updateCursor, along with the dot
 * index fixed when the listener was made. Because the view and the index are final, every animated
 * dot needs its own instance, which createListener makes.
 */
package com.meituan.android.paybase.widgets.password;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 密码圆点动画监听
 */
public final class PasswordAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tells updateCursor which password position this animator drives.
     */
    private final int cursorIndex;
    private final SafePasswordView passwordView;

    public PasswordAnimatorListener(SafePasswordView passwordView, int cursorIndex) {
        this.passwordView = passwordView;
        this.cursorIndex = cursorIndex;
    }

    /**
     * Returns the dispatch result when the guard applies; otherwise it returns a new listener on
     * each call.
     */
    public static ValueAnimator.AnimatorUpdateListener createListener(SafePasswordView passwordView, int cursorIndex) {
        if (PatchProxy.isSupport(new Object[]{passwordView, new Integer(cursorIndex)}, null, changeQuickRedirect, true, "cd04d6e8c1cb7511917e2a4e36cba449", 4611686018427387904L)) {
            return (ValueAnimator.AnimatorUpdateListener) PatchProxy.accessDispatch(new Object[]{passwordView, new Integer(cursorIndex)}, null, changeQuickRedirect, true, "cd04d6e8c1cb7511917e2a4e36cba449");
        }
        return new PasswordAnimatorListener(passwordView, cursorIndex);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "2b093d6bd5cf3faaa4d258bb21a744b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "2b093d6bd5cf3faaa4d258bb21a744b4");
            return;
        }
        // The animator itself is passed rather than a value, so updateCursor chooses what to read
        // from it on each frame.
        passwordView.updateCursor(cursorIndex, animation);
    }
}
