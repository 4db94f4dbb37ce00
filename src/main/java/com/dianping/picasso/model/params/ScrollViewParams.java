/*
 * Holds a scroll view's content offsets, filled from a ScrollViewModel when switchModel runs. Both
 * methods first ask PatchProxy whether a redirect applies and hand the call to it if so.
 */
package com.dianping.picasso.model.params;

import com.dianping.picasso.model.ScrollViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollViewParams extends PicassoModelParams<ScrollViewModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by switchModel from the model's value through dip2px; stays 0 until then.
     */
    public int contentOffsetX;
    public int contentOffsetY;

    public ScrollViewParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a706f30df4ff6e23f1eb0744a0309129", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a706f30df4ff6e23f1eb0744a0309129", new Class[0], Void.TYPE);
        }
    }

    public void switchModel(ScrollViewModel scrollViewModel) {
        if (PatchProxy.isSupport(new Object[]{scrollViewModel}, this, changeQuickRedirect, false, "d2d86a66f66e112197b70513c487e59d", 4611686018427387904L, new Class[]{ScrollViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scrollViewModel}, this, changeQuickRedirect, false, "d2d86a66f66e112197b70513c487e59d", new Class[]{ScrollViewModel.class}, Void.TYPE);
            // Returning here skips the base switch and the offset conversion, so the redirect
            // alone decides the result.
            return;
        }
        // The base params are switched before the two offsets are converted with dip2px.
        super.switchModel(scrollViewModel);
        this.contentOffsetX = dip2px(scrollViewModel.contentOffsetX);
        this.contentOffsetY = dip2px(scrollViewModel.contentOffsetY);
    }
}
