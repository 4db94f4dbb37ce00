// Stands in for the trade module's API provider (package not in the tree): hands out the retrofit
// services of the trade calls, built by the app's network layer on its API base.
package com.meituan.retail.c.android.trade.api;

import com.meituan.retail.android.network.Networks;

public class TradeApiProvider {
    private static final TradeApiProvider INSTANCE = new TradeApiProvider();

    public static TradeApiProvider getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return Networks.getService(service);
    }
}
