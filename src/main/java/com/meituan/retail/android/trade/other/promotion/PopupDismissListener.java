/*
 * Turns a PopupWindow dismissal into a call on PromotionManager. The owner and the Activity are
 * captured at creation, and onDismiss passes both to PromotionManager.dismissOnHomeExit. Nothing
 * runs until the popup this listener is set on is dismissed.
 */
package com.meituan.retail.android.trade.other.promotion;

import android.app.Activity;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final PromotionManager owner;
  /**
   * Held as a strong reference for as long as the listener lives, so the Activity stays reachable
   * while a popup keeps this listener.
   */
  private final Activity activity;

  public PopupDismissListener(PromotionManager owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  public static PopupWindow.OnDismissListener create(PromotionManager owner, Activity activity) {
    Object[] objArr = {owner, activity};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "50f0be3d77b329d9c13e3443e307eff7", 4611686018427387904L)) {
      return (PopupWindow.OnDismissListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "50f0be3d77b329d9c13e3443e307eff7");
    }
    return new PopupDismissListener(owner, activity);
  }

  @Override // android.widget.PopupWindow.OnDismissListener
  public void onDismiss() {
    // onDismiss takes no arguments, so the redirect check receives an empty array.
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dbff35ab9301139df5ad22a8e1755c5e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dbff35ab9301139df5ad22a8e1755c5e");
    } else {
      PromotionManager.dismissOnHomeExit(this.owner, this.activity);
    }
  }
}
