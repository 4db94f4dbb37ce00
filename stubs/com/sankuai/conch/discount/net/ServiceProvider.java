// Stands in for the bank discount pages' request client: services go to the pay server through the
// pay SDK's request manager, which reports start, result and end to the callback.
package com.sankuai.conch.discount.net;

import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;

public final class ServiceProvider {
    private static final ServiceProvider INSTANCE = new ServiceProvider();

    private ServiceProvider() {
    }

    public static ServiceProvider getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service, RetrofitCallback callback, int requestCode) {
        return RetrofitManager.getInstance().create(service, callback, requestCode);
    }
}
