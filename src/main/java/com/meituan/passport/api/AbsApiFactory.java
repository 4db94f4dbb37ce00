package com.meituan.passport.api;

import com.meituan.passport.utils.PassportApi;

/**
 * Makes a service interface of the sign-in server; a subclass names the interface and the address
 * each server version has. The calls go to the sign-in server the passport's settings name.
 */
public abstract class AbsApiFactory<T> {

    public abstract String getBaseUrl(int version);

    public abstract Class<T> getApiClass();

    @SuppressWarnings("unchecked")
    public T create() {
        return PassportApi.create(getApiClass());
    }
}
