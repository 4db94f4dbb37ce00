package com.meituan.retail.c.android.spi.trade.shoppingcart;

/** A cart operation as its observers hear it: the cart's answer (null when no request was made). */
public class CartEvent {
    public final CartResponse response;

    public CartEvent(CartResponse response) {
        this.response = response;
    }
}
