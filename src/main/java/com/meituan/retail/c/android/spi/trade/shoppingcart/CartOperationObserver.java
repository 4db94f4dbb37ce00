package com.meituan.retail.c.android.spi.trade.shoppingcart;

/**
 * A page that hears the outcome of the cart's operations while it is shown.
 */
public interface CartOperationObserver {
    void onOperationSuccess(CartEvent event, boolean isAdd, int quantity);

    void onOperationFailed(CartEvent event, String errorMsg);
}
