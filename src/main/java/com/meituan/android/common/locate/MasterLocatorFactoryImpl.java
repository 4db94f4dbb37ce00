package com.meituan.android.common.locate;

import android.content.Context;

import com.meituan.android.common.locate.remote.MtRetrofitFactory;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import okhttp3.OkHttpClient;

/**
 * Makes the master locator; the host's call factory and interceptor carry the SDK's requests.
 */
public class MasterLocatorFactoryImpl {

    public MasterLocator createMasterLocator(Context context, OkHttpClient okHttpClient, RawCall.Factory callFactory,
                                             Interceptor interceptor, String authKey, int requestCityId, int processId) {
        MtRetrofitFactory.init(callFactory, interceptor);
        return new MasterLocatorImpl(context, okHttpClient, authKey, requestCityId, processId);
    }

    public MasterLocator createMasterLocator(Context context, OkHttpClient okHttpClient, String authKey) {
        return createMasterLocator(context, okHttpClient, null, null, authKey, 0, 0);
    }
}
