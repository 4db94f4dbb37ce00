/*
 * PopupWindow whose dismiss() plays an exit animation before the window goes away. dismiss()
 * builds the animation from the owning MongoliaPopupWindow and its show type, attaches a
 * MongoliaPopupWindow$1$1 listener and starts it on the animated view. When the animation ends,
 * the posted runnable calls dismissWithoutAnimation, which reaches the real PopupWindow.dismiss()
 * through callSuperDismiss.
 */
package com.meituan.android.base.ui.widget;

import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MongoliaPopupWindow$1 extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MongoliaPopupWindow popupWindow;

    public MongoliaPopupWindow$1(MongoliaPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    // Lets the posted callback finish the dismissal after the exit animation.
    public static void dismissWithoutAnimation(MongoliaPopupWindow$1 popup) {
        // callSuperDismiss is the only route here to PopupWindow.dismiss(), because dismiss()
        // itself is overridden to start the animation.
        popup.callSuperDismiss();
    }

    @Override // android.widget.PopupWindow
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3f2d0691f5cc432f5c9caa960b90dfd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3f2d0691f5cc432f5c9caa960b90dfd", new Class[0], Void.TYPE);
            return;
        }
        Animation animation = MongoliaPopupWindow.createDismissAnimation(this.popupWindow, MongoliaPopupWindow.getShowType(this.popupWindow));
        animation.setAnimationListener(new MongoliaPopupWindow$1$1(this));
        MongoliaPopupWindow.getAnimatedView(this.popupWindow).startAnimation(animation);
        // The dismiss listener fires right away, while the exit animation is still running and
        // before the window is removed.
        if (MongoliaPopupWindow.getOnDismissListener(this.popupWindow) != null) {
            MongoliaPopupWindow.getOnDismissListener(this.popupWindow).onDismiss();
        }
    }

    private void callSuperDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6aa48ef3a1e46bd7b724b8c525ee9b28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6aa48ef3a1e46bd7b724b8c525ee9b28", new Class[0], Void.TYPE);
        } else {
            super.dismiss();
        }
    }
}
