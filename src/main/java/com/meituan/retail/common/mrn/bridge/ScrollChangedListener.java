/*
 * Forwards scroll changes in a view tree to RETImageView.updateScrollOffset, passing the owning
 * image view together with x and y offsets fixed when the listener is built. Once the listener is
 * added to a ViewTreeObserver, it is called whenever a view in that tree scrolls, and every call
 * repeats the same three arguments. create is a factory that returns a new instance typed as the
 * plain interface.
 */
package com.meituan.retail.common.mrn.bridge;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Neither the owner nor the offsets are checked for null or range; they are passed through
     * unchanged.
     */
    private final RETImageView owner;
    private final int scrollOffsetX;
    private final int scrollOffsetY;

    public ScrollChangedListener(final RETImageView owner, final int scrollOffsetX, final int scrollOffsetY) {
        this.owner = owner;
        this.scrollOffsetX = scrollOffsetX;
        this.scrollOffsetY = scrollOffsetY;
    }

    public static ViewTreeObserver.OnScrollChangedListener create(final RETImageView owner, final int x, final int y) {
        // Because this method is static, it passes null in place of this and true in place of the
        // false that the instance methods use.
        if (PatchProxy.isSupport(new Object[]{owner, new Integer(x), new Integer(y)}, null, changeQuickRedirect, true, "d40d752de9dc3172fbb9971977b24d2d", 4611686018427387904L)) {
            return (ViewTreeObserver.OnScrollChangedListener) PatchProxy.accessDispatch(new Object[]{owner, new Integer(x), new Integer(y)}, null, changeQuickRedirect, true, "d40d752de9dc3172fbb9971977b24d2d");
        }
        return new ScrollChangedListener(owner, x, y);
    }

    @Override
    public void onScrollChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00ae7ed79d520009feab64787bf6d4ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00ae7ed79d520009feab64787bf6d4ca");
        } else {
            // The stored values are read on each callback and never change, so a listener built
            // with 0 and 120 reports 0 and 120 every time, however far the tree has scrolled.
            RETImageView.updateScrollOffset(owner, scrollOffsetX, scrollOffsetY);
        }
    }
}
