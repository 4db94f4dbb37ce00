package com.meituan.retail.c.android.spi.trade;

/**
 * The app's shopping cart.
 */
public interface ICart extends IBaseCart {
}
