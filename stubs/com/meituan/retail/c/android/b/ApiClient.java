// Stands in for the maker's retail api client of the scan screen (c.android.b, no first-commit file).
package com.meituan.retail.c.android.b;

import com.meituan.retail.android.network.Networks;

/**
 * The retail backend's api services of the scan screen, made by the app's network layer.
 */
public final class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static <T> T create(Class<T> service) {
        return Networks.create(service);
    }
}
