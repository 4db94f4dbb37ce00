/*
 * Holds a view and four integer bounds, and when run passes them to PayUtils.applyViewBounds.
 * create and run first ask the Robust PatchProxy, through the shared static quickRedirect, whether
 * a patch handles the call. If one does, the call is dispatched there and the body is skipped.
 * create is a static factory that returns the instance typed as a plain Runnable.
 */
package com.meituan.android.paycommon.lib.utils;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewBoundsRunnable implements Runnable {
    /**
     * Static, so a single redirect is shared by every instance and by the static create.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final View view;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public ViewBoundsRunnable(View view, int left, int top, int right, int bottom) {
        this.view = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Runnable create(View view, int left, int top, int right, int bottom) {
        Object[] objArr = {view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a82a002410c2a7e1ec39131cc2eada2c", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a82a002410c2a7e1ec39131cc2eada2c");
        }
        return new ViewBoundsRunnable(view, left, top, right, bottom);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "13a9e97358e416d2e6849cb0e53c543c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "13a9e97358e416d2e6849cb0e53c543c");
        } else {
            // The bounds are captured at construction and applied only now, so later changes to
            // the caller's values have no effect.
            PayUtils.applyViewBounds(this.view, this.left, this.top, this.right, this.bottom);
        }
    }
}
