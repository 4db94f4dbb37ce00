/*
 * Wraps one deferred call to OneClickCouponFragment.applyPromotion as a Runnable, holding the
 * fragment and promotion until run is called.
 */
package com.meituan.android.cashier.oneclick.fragment;

import com.meituan.android.paycommon.lib.coupon.model.Promotion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CouponApplyTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Strong reference, so the fragment stays reachable for as long as this task is held or
     * queued.
     */
    private final OneClickCouponFragment owner;
    private final Promotion promotion;

    public CouponApplyTask(OneClickCouponFragment owner, Promotion promotion) {
        this.owner = owner;
        this.promotion = promotion;
    }

    /**
     * Factory typed as Runnable; a registered patch may return a different Runnable in place of a
     * new task.
     */
    public static Runnable create(OneClickCouponFragment owner, Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{owner, promotion}, null, patchRedirect, true, "f397cada7ac364835dabb4eda4fe4872", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{owner, promotion}, null, patchRedirect, true, "f397cada7ac364835dabb4eda4fe4872");
        }
        return new CouponApplyTask(owner, promotion);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "521c1d59dce0cba54f44007698f6fe94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "521c1d59dce0cba54f44007698f6fe94");
            return;
        }
        OneClickCouponFragment.applyPromotion(owner, promotion);
    }
}
