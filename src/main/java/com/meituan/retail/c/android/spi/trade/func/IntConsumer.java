/*
 * A callback that takes one primitive int, so no Integer boxing occurs, and returns nothing.
 */
package com.meituan.retail.c.android.spi.trade.func;

public interface IntConsumer {
    void accept(int value);
}
