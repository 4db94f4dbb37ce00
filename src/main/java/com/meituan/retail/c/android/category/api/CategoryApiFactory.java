package com.meituan.retail.c.android.category.api;

import com.meituan.retail.android.network.Networks;

/** Hands the category pages their backend services, on the app's network client. */
public class CategoryApiFactory {
    private static final CategoryApiFactory INSTANCE = new CategoryApiFactory();

    public static CategoryApiFactory getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return Networks.getService(service);
    }
}
