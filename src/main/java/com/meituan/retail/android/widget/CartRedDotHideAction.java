/*
 * Adapts a CartRedDotTextView to ShoppingCartAnimator's animation-end callback: when the animation
 * finishes, onFinish passes the stored view to CartRedDotTextView.playScaleAnimationAfterFlyAt.
 */
package com.meituan.retail.android.widget;

import com.meituan.retail.cart.android.ui.main.ShoppingCartAnimator;

public final class CartRedDotHideAction implements ShoppingCartAnimator.AnimationEndListener {

  private final CartRedDotTextView redDotView;

  public CartRedDotHideAction(CartRedDotTextView redDotView) {
    this.redDotView = redDotView;
  }

  /**
   * Returns the interface type, so callers need not name this class.
   */
  public static ShoppingCartAnimator.AnimationEndListener create(CartRedDotTextView redDotView) {
    return new CartRedDotHideAction(redDotView);
  }

  @Override
  public void onFinish() {
    CartRedDotTextView.playScaleAnimationAfterFlyAt(redDotView);
  }
}
