package com.meituan.retail.c.android.spi.trade.shoppingcart;

/**
 * Hears the cart's operations while a page is shown: whether one changed the cart's goods (for the
 * goods detail: whether it was an add), and how many the cart then holds (or the operation added).
 */
public interface CartOperationObserver {
    void onOperationSuccess(CartEvent event, boolean isEffectCartItem, int cartQuantity);

    void onOperationFailed(CartEvent event, String failureReason);
}
