/*
 * Runnable posted once the popup's exit animation has ended. Running it removes the popup window
 * for real by passing the popup held by its listener to
 * MongoliaPopupWindow$1.dismissWithoutAnimation. If PatchProxy reports a redirect registered on
 * changeQuickRedirect, accessDispatch runs in its place.
 */
package com.meituan.android.base.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MongoliaPopupWindow$1$1$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MongoliaPopupWindow$1$1 animationListener;

    public MongoliaPopupWindow$1$1$1(MongoliaPopupWindow$1$1 animationListener) {
        this.animationListener = animationListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ce79410a94fb94a299560d67accd16d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ce79410a94fb94a299560d67accd16d", new Class[0], Void.TYPE);
        } else {
            MongoliaPopupWindow$1.dismissWithoutAnimation(this.animationListener.popup);
        }
    }
}
