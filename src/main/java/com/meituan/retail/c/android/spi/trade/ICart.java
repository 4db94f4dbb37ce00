package com.meituan.retail.c.android.spi.trade;

/**
 * The app's shopping cart.
 */
public interface ICart extends IBaseCart {

    /** Runs a cart operation (add, remove, select, refresh...) against the cart server. */
    void opt(com.meituan.retail.c.android.model.cart.CartOpt opt);
}
