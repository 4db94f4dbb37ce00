package com.meituan.retail.c.android.trade.net;

import com.meituan.retail.c.android.network.client.NetworkClient;

/** Hands out the trade module's backend services, built by the app's network client on its API base. */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> service) {
        return NetworkClient.getInstance().create(service);
    }

    public <T> T create(Class<T> service) {
        return getService(service);
    }
}
