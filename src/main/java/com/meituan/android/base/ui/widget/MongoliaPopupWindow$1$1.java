/*
 * Animation listener for the popup's exit animation that reacts only to the end event. There it
 * posts a MongoliaPopupWindow$1$1$1, so the window is removed in a later message and not inside
 * the animation callback. Start and repeat events are ignored.
 */
package com.meituan.android.base.ui.widget;

import android.os.Handler;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MongoliaPopupWindow$1$1 implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MongoliaPopupWindow$1 popup;

    public MongoliaPopupWindow$1$1(MongoliaPopupWindow$1 popup) {
        this.popup = popup;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "31a697c7e2c4ae2cbe7256af0a381eaf", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "31a697c7e2c4ae2cbe7256af0a381eaf", new Class[]{Animation.class}, Void.TYPE);
        } else {
            // new Handler() binds to the calling thread's looper, so the removal runs on the
            // thread that delivered the animation end.
            new Handler().post(new MongoliaPopupWindow$1$1$1(this));
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
