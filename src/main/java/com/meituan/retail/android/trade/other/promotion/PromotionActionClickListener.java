/*
 * Connects a click on a promotion action to PopupListCallback. The callback, the PopupInfo item
 * and the Activity are fixed at construction. Every click forwards them, with the clicked View, to
 * the static PopupListCallback.handleActionClick.
 */
package com.meituan.retail.android.trade.other.promotion;

import android.app.Activity;
import android.view.View;

import com.meituan.retail.commerce.android.trade.model.PopupInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PromotionActionClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final PopupListCallback owner;
  /**
   * Stored by reference, so changes made to this PopupInfo object after creation are visible when
   * the click arrives.
   */
  private final PopupInfo item;
  private final Activity activity;

  public PromotionActionClickListener(PopupListCallback owner, PopupInfo item, Activity activity) {
    this.owner = owner;
    this.item = item;
    this.activity = activity;
  }

  /**
   * Static factory: when changeQuickRedirect is set and PatchProxy.isSupport accepts the
   * arguments, the listener comes from PatchProxy.accessDispatch instead of the constructor.
   */
  public static View.OnClickListener create(PopupListCallback owner, PopupInfo item, Activity activity) {
    Object[] objArr = {owner, item, activity};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4d9581139189a94d4c9bd14a70dc0ec4", 4611686018427387904L)) {
      return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4d9581139189a94d4c9bd14a70dc0ec4");
    }
    return new PromotionActionClickListener(owner, item, activity);
  }

  @Override // android.view.View.OnClickListener
  public void onClick(View v) {
    Object[] objArr = {v};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5b199e3e40e73b55275d142cda23bc47", 4611686018427387906L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5b199e3e40e73b55275d142cda23bc47");
    } else {
      PopupListCallback.handleActionClick(this.owner, this.item, this.activity, v);
    }
  }
}
