/*
 * Adapts an SKTShimmerVG to ShimmerLayout.InvalidateListener, so that a ShimmerLayout holding this
 * listener turns each notifyInvalidate call into an invalidate call on that one shimmer.
 */
package com.sankuai.ehcore.skeleton.shimmer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShimmerInvalidator implements ShimmerLayout.InvalidateListener {
    /**
     * Each method first asks PatchProxy.isSupport with this hook; when that reports a patch, the
     * call goes to PatchProxy.accessDispatch instead of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SKTShimmerVG shimmer;

    public ShimmerInvalidator(SKTShimmerVG shimmer) {
        this.shimmer = shimmer;
    }

    /**
     * Unless a patch takes the call, returns a new listener bound to the given shimmer, with no
     * null check on it.
     */
    public static ShimmerLayout.InvalidateListener create(SKTShimmerVG shimmer) {
        Object[] objArr = {shimmer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d5967776842a73a0a6b0259c6a7ff379", 4611686018427387904L) ? (ShimmerLayout.InvalidateListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d5967776842a73a0a6b0259c6a7ff379") : new ShimmerInvalidator(shimmer);
    }

    @Override
    public void onInvalidate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "880adbb94fd7b1a78e125435bd61e31b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "880adbb94fd7b1a78e125435bd61e31b");
        } else {
            // Redraws the shimmer it was created for.
            this.shimmer.invalidate();
        }
    }
}
