/*
 * Adapts a CartRedDotTextView to ShoppingCartAnimator's animation-end callback: when the animation
 * finishes, onFinish passes the stored view to CartRedDotTextView.playScaleAnimationAfterFly.
 */
package com.meituan.retail.android.widget;

import com.meituan.retail.cart.android.ui.main.ShoppingCartAnimator;

public final class CartRedDotShowAction implements ShoppingCartAnimator.AnimationEndListener {

  private final CartRedDotTextView redDotView;

  public CartRedDotShowAction(CartRedDotTextView redDotView) {
    this.redDotView = redDotView;
  }

  /**
   * Returns the interface type, so callers need not name this class.
   */
  public static ShoppingCartAnimator.AnimationEndListener create(CartRedDotTextView redDotView) {
    return new CartRedDotShowAction(redDotView);
  }

  @Override
  public void onFinish() {
    CartRedDotTextView.playScaleAnimationAfterFly(redDotView);
  }
}
