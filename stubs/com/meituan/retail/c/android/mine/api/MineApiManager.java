// Stands in for the maker's retail mine API holder (c.android.mine.api): the mine pages' services.
package com.meituan.retail.c.android.mine.api;

import com.meituan.retail.android.network.Networks;

/** Gives the mine pages their backend services. */
public class MineApiManager {
    private static final MineApiManager INSTANCE = new MineApiManager();

    public static MineApiManager getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> serviceClass) {
        return Networks.getService(serviceClass);
    }
}
