package com.meituan.android.paycommon.lib.retrofit;

import com.meituan.android.paybase.retrofit.RetrofitCallback;

/**
 * Pay server services for pages that ask by service type: each call of a service made here goes to
 * the pay server at once and its answer to the callback under the request code (see RetrofitManager).
 */
public final class RetrofitWrapper {
    private static final RetrofitWrapper INSTANCE = new RetrofitWrapper();

    private RetrofitWrapper() {
    }

    public static RetrofitWrapper getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> service, RetrofitCallback callback, int requestCode) {
        return RetrofitManager.getInstance().create(service, callback, requestCode);
    }
}
