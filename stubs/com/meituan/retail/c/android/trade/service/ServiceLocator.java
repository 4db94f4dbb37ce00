// Stands in for the trade module's service locator (c.android.trade.service, not in the tree): hands
// out the retail backend's services that the coupon pages call, built by the app's network client
// on its API base.
package com.meituan.retail.c.android.trade.service;

import com.meituan.retail.c.android.network.client.NetworkClient;

public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> service) {
        return NetworkClient.getInstance().create(service);
    }

    /** The same service, as getService gives it. */
    public <T> T create(Class<T> service) {
        return getService(service);
    }
}
