package com.meituan.android.paycommon.lib.retrofit;

import com.meituan.android.paybase.retrofit.RetrofitCallback;

/**
 * The pay SDK's entry for pay server requests: a service made here sends each call to the pay server
 * at once and reports to the callback under the given request code (see RetrofitManager).
 */
public final class PayRetrofit {
    private static final PayRetrofit INSTANCE = new PayRetrofit();

    private PayRetrofit() {
    }

    public static PayRetrofit getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service, RetrofitCallback callback, int requestCode) {
        return RetrofitManager.getInstance().create(service, callback, requestCode);
    }
}
