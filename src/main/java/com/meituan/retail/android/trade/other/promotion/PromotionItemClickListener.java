/*
 * Reports a click on one promotion entry back to PromotionManager. The owner, the position and the
 * item id are fixed when the listener is made. Each click passes them, with the clicked View, to
 * the static PromotionManager.onPopupClicked.
 */
package com.meituan.retail.android.trade.other.promotion;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PromotionItemClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final PromotionManager owner;
  /**
   * Stored when the listener is created and not read again from the adapter at click time, so it
   * stays the same even if the entry later moves.
   */
  private final int position;
  private final long itemId;

  public PromotionItemClickListener(PromotionManager owner, int position, long itemId) {
    this.owner = owner;
    this.position = position;
    this.itemId = itemId;
  }

  public static View.OnClickListener create(PromotionManager owner, int position, long itemId) {
    // The primitive arguments are boxed into Integer and Long so they fit the Object array passed
    // to PatchProxy.
    Object[] objArr = {owner, new Integer(position), new Long(itemId)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8d5583246b0e963bea990a3e2910948a", 4611686018427387904L)) {
      return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8d5583246b0e963bea990a3e2910948a");
    }
    return new PromotionItemClickListener(owner, position, itemId);
  }

  @Override // android.view.View.OnClickListener
  public void onClick(View v) {
    Object[] objArr = {v};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c6753f5edea90c248b51c7d5385a2ffa", 4611686018427387906L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c6753f5edea90c248b51c7d5385a2ffa");
    } else {
      PromotionManager.onPopupClicked(this.owner, this.position, this.itemId, v);
    }
  }
}
