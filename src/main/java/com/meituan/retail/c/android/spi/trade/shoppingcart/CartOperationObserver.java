package com.meituan.retail.c.android.spi.trade.shoppingcart;

/** Hears the cart's operations: whether one changed the cart's goods, and how many the cart then holds. */
public interface CartOperationObserver {
    void onOperationSuccess(CartEvent event, boolean isEffectCartItem, int cartQuantity);

    void onOperationFailed(CartEvent event, String failureReason);
}
