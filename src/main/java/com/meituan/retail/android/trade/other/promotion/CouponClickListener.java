/*
 * Adapts a PromotionCouponView to a View.OnClickListener: the view is captured once, and each
 * click hands that view, together with the clicked View, to
 * PromotionCouponView.openRouteAndDismiss.
 */
package com.meituan.retail.android.trade.other.promotion;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CouponClickListener implements View.OnClickListener {
  /**
   * When this is set and PatchProxy.isSupport accepts a call, the call goes to
   * PatchProxy.accessDispatch and the local body is skipped; every method here opens with the same
   * check.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private final PromotionCouponView view;

  public CouponClickListener(PromotionCouponView view) {
    this.view = view;
  }

  /**
   * Returns the dispatched listener when the redirect applies, otherwise a new instance bound to
   * view.
   */
  public static View.OnClickListener create(PromotionCouponView view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a469bd0db36c02387cc9b153b217036f", 4611686018427387904L)) {
      return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a469bd0db36c02387cc9b153b217036f");
    }
    return new CouponClickListener(view);
  }

  @Override // android.view.View.OnClickListener
  public void onClick(View v) {
    Object[] objArr = {v};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "61efee1dfbe8694c12a75bf38e6009f2", 4611686018427387906L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "61efee1dfbe8694c12a75bf38e6009f2");
    } else {
      PromotionCouponView.openRouteAndDismiss(this.view, v);
    }
  }
}
