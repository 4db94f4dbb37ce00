// Stand-in for the pay SDK's request factory (com.meituan.android.paybase.net.RequestServiceFactory): makes pay
// server services whose calls are sent at once and reported to the callback under the request code
// (see paycommon's RetrofitManager).
package com.meituan.android.paybase.net;

import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;

public final class RequestServiceFactory {
    private static final RequestServiceFactory INSTANCE = new RequestServiceFactory();

    private RequestServiceFactory() {
    }

    public static RequestServiceFactory getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service, RetrofitCallback callback, int requestCode) {
        return RetrofitManager.getInstance().create(service, callback, requestCode);
    }
}
