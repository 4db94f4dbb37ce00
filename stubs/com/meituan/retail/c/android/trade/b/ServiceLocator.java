// Stands in for the trade module's service locator (obfuscated package not in the tree): hands out
// the retrofit services of the trade calls, built by the app's network client on its API base
// (a signed-in user's requests carry the user).
package com.meituan.retail.c.android.trade.b;

import com.meituan.retail.c.android.network.client.NetworkClient;

public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return NetworkClient.getInstance().create(service);
    }
}
