/*
 * Shows one remote image inside a FrameLayout. The constructor inflates the layout and keeps its
 * PaintView, and setIconUrl then sizes that image to the screen and loads the URL into it.
 * setIconUrl needs iconView to have been set by initView, so on the local path it must run after
 * construction.
 */
package com.meituan.retail.android.trade.other.promotion;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.retail.common.android.image.mt.view.PaintView;
import com.meituan.retail.android.image.utils.ImageLoaderHelper;
import com.meituan.retail.client.android.trade.TradeResources;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CouponIconView extends FrameLayout {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Holds the PaintView found in the inflated layout; it stays null until initView assigns it.
   */
  public PaintView iconView;

  public CouponIconView(@NonNull Context context) {
    super(context);
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f88343a16ecc5058f9adff6452dbf195", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f88343a16ecc5058f9adff6452dbf195");
      return;
    }
    initView(context);
  }

  public void setIconUrl(String iconUrl) {
    Object[] objArr = {iconUrl};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d00ee51d4a2f5e3b0c207aba3f6a4006", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d00ee51d4a2f5e3b0c207aba3f6a4006");
      return;
    }
    // Width is 80% of the screen width and height is width divided by 0.81; a 1080 px wide screen
    // gives 864 by 1066 px after the int casts truncate.
    int pianDangWidth = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8d);
    ViewGroup.LayoutParams layoutParams = this.iconView.getLayoutParams();
    layoutParams.width = pianDangWidth;
    layoutParams.height = (int) (pianDangWidth / 0.81d);
    this.iconView.setLayoutParams(layoutParams);
    ImageLoaderHelper.loadInto(this.iconView, iconUrl);
  }

  private void initView(Context context) {
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6900713763ca3d3f84441dfa8db4e459", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6900713763ca3d3f84441dfa8db4e459");
    } else {
      // The layout is inflated with attachToRoot true, so inflate returns this FrameLayout and
      // findViewById searches the newly attached children.
      this.iconView = (PaintView) LayoutInflater.from(context).inflate(TradeResources.Layout2.maicai_trade_view_new_user, this, true).findViewById(TradeResources.Id.iv);
    }
  }
}
