/*
 * A single-method callback that takes one value of type T and returns nothing.
 */
package com.meituan.retail.c.android.spi.trade.func;

@FunctionalInterface
public interface Consumer<T> {
    void accept(T t);
}
