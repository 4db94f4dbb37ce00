package com.meituan.retail.c.android.category.api;

import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.c.android.network.client.NetworkClient;

import java.lang.reflect.Method;

/** Hands the category pages their backend services, on the app's network client. */
public class CategoryApiFactory {
    private static final CategoryApiFactory INSTANCE = new CategoryApiFactory();

    public static CategoryApiFactory getInstance() {
        return INSTANCE;
    }

    /** A service whose calls answer an ApiCall is made by the app's client that adapts them (NetworkClient). */
    public <T> T create(Class<T> service) {
        for (Method method : service.getMethods()) {
            if (method.getReturnType() == ApiCall.class && !method.isDefault()) {
                return NetworkClient.getInstance().create(service);
            }
        }
        return Networks.getService(service);
    }

    public <T> T createService(Class<T> service) {
        return create(service);
    }
}
