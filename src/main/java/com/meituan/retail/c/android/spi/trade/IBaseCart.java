package com.meituan.retail.c.android.spi.trade;

/**
 * A shopping cart as other modules see it.
 */
public interface IBaseCart {

    /**
     * Asks the cart to fetch its item count again; the count reaches the count listeners.
     */
    void refreshCount();
}
