/*
 * Carries one flight request with fixed coordinates across a Handler post.
 * ShoppingCartAnimator.flyImageAt posts an instance from create to the main looper, and run calls
 * ShoppingCartAnimator.runFlyImageAt, which builds the icon and flies it along the curve. The
 * coordinates are stored unchanged, so they must already be in the window coordinates the overlay
 * uses. create and run hand over to PatchProxy.accessDispatch whenever PatchProxy.isSupport
 * accepts the call.
 */
package com.meituan.retail.cart.android.ui.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FlyImageAtRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final ShoppingCartAnimator animator;
    private final int endX;
    private final int endY;
    /**
     * Drawable id, applied through SkinHelper.setImageRes when the flight is built.
     */
    private final int imageResId;
    /**
     * Start and end are pixel positions for the icon's top-left corner, with no padding or
     * centering applied to them.
     */
    private final int startX;
    private final int startY;

    public FlyImageAtRunnable(ShoppingCartAnimator animator, int imageResId, int startX, int startY, int endX, int endY) {
        this.animator = animator;
        this.imageResId = imageResId;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public static Runnable create(ShoppingCartAnimator animator, int imageResId, int startX, int startY, int endX, int endY) {
        Object[] objArr = {animator, Integer.valueOf(imageResId), Integer.valueOf(startX), Integer.valueOf(startY), Integer.valueOf(endX), Integer.valueOf(endY)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "099d4ad769a1be13c27b5f06794a4f16", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "099d4ad769a1be13c27b5f06794a4f16");
        }
        return new FlyImageAtRunnable(animator, imageResId, startX, startY, endX, endY);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "db3298cc025d94decedf53c72c7c69b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "db3298cc025d94decedf53c72c7c69b4");
        } else {
            ShoppingCartAnimator.runFlyImageAt(this.animator, this.imageResId, this.startX, this.startY, this.endX, this.endY);
        }
    }
}
