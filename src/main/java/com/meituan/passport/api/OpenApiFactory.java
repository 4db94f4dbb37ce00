package com.meituan.passport.api;

import com.meituan.passport.utils.PassportApi;

/**
 * Makes the {@link OpenApi} of the sign-in server.
 */
public final class OpenApiFactory {

    private static final OpenApiFactory INSTANCE = new OpenApiFactory();

    public static OpenApiFactory getInstance() {
        return INSTANCE;
    }

    public Object create() {
        return PassportApi.create(OpenApi.class);
    }
}
