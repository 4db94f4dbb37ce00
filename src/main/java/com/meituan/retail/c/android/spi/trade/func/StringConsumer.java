/*
 * A callback that takes one String, which may be null as annotated, and returns nothing.
 */
package com.meituan.retail.c.android.spi.trade.func;

import android.support.annotation.Nullable;

public interface StringConsumer {
    void accept(@Nullable String data);
}
