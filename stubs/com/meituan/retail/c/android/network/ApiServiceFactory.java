// Stands in for the maker's retail network layer (c.android.network): the older pages' service maker.
package com.meituan.retail.c.android.network;

import com.meituan.retail.android.network.Networks;

/** Makes a backend service interface on the app's network layer (its API base and common parameters). */
public class ApiServiceFactory {
    private static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    public static ApiServiceFactory getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return Networks.getService(service);
    }
}
