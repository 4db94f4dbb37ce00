package com.meituan.retail.c.android.goodsdetail.network;

import com.meituan.retail.android.network.Networks;

/**
 * The goods detail's api services, made by the app's network layer (the retail backend).
 */
public final class GoodsDetailApiClient {
    private static final GoodsDetailApiClient INSTANCE = new GoodsDetailApiClient();

    private GoodsDetailApiClient() {
    }

    public static GoodsDetailApiClient getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return Networks.create(service);
    }
}
