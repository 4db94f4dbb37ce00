package com.meituan.retail.c.android.spi.trade.shoppingcart;

/**
 * Hears a cart operation start and end as a page reads it (CartEvent); registered with the cart
 * manager as its event status listener.
 */
public interface CartEventStatusListener extends EventStatusListener {
    void onEventStatusStart(CartEvent cartEvent);

    void onEventStatusCompleted(CartEvent cartEvent);

    @Override
    default void onEventStatusStart(CartResponse response) {
        onEventStatusStart(new CartEvent(response));
    }

    @Override
    default void onEventStatusCompleted(CartResponse response) {
        onEventStatusCompleted(new CartEvent(response));
    }
}
