/*
 * Binds a PromotionCouponView and a text value to a click listener; each click passes both, plus
 * the clicked View, to PromotionCouponView.openLinkAndDismiss. The captured fields are final, so
 * one listener always forwards the same pair.
 */
package com.meituan.retail.android.trade.other.promotion;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CouponTextClickListener implements View.OnClickListener {
  /**
   * A non-null redirect that PatchProxy.isSupport accepts sends create or onClick to
   * PatchProxy.accessDispatch instead of running the body below it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private final PromotionCouponView view;
  private final String text;

  public CouponTextClickListener(PromotionCouponView view, String text) {
    this.view = view;
    this.text = text;
  }

  public static View.OnClickListener create(PromotionCouponView view, String text) {
    Object[] objArr = {view, text};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1f2bb97954a7a808728ca839e1c7d774", 4611686018427387904L)) {
      return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1f2bb97954a7a808728ca839e1c7d774");
    }
    return new CouponTextClickListener(view, text);
  }

  @Override // android.view.View.OnClickListener
  public void onClick(View v) {
    Object[] objArr = {v};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "db2ccea1acb8470f243038838be1f53d", 4611686018427387906L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "db2ccea1acb8470f243038838be1f53d");
    } else {
      PromotionCouponView.openLinkAndDismiss(this.view, this.text, v);
    }
  }
}
