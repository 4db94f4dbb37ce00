/*
 * Scroll listener bound to a single PaintView. On each scroll change in the view tree, it asks
 * that view to re-check whether its drawable is visible. PaintView obtains one through create when
 * attached and removes it on detach.
 */
package com.meituan.retail.common.android.image.mt.view;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final PaintView view;

    public ScrollChangedListener(PaintView target) {
        view = target;
    }

    public static ViewTreeObserver.OnScrollChangedListener create(PaintView view) {
        // If PatchProxy reports support for this method, the listener it dispatches to is returned
        // instead of a new instance.
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "86629975f51815b2ffb5d1a70f7de983", 4611686018427387904L)) {
            return (ViewTreeObserver.OnScrollChangedListener) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "86629975f51815b2ffb5d1a70f7de983");
        }
        return new ScrollChangedListener(view);
    }

    @Override
    public void onScrollChanged() {
        // A supported patch replaces the body entirely, so the visibility refresh below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b29aec6e46e367d3b0307313771174b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b29aec6e46e367d3b0307313771174b0");
            return;
        }
        PaintView.refreshVisibility(view);
    }

}
