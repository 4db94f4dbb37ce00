/*
 * Lazily builds the one Retrofit instance used by FacePayRetrofitClient. It combines the
 * configured base URL, the shared call factory, an encrypting converter factory, and body and
 * query parameter interceptors.
 */
package com.sankuai.facepay.retrofit;

import android.content.Context;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.encrypt.EncryptConverterFactory;
import com.sankuai.facepay.retrofit.interceptor.BodyParamsInterceptor;
import com.sankuai.facepay.retrofit.interceptor.QueryParamInterceptor;
import com.sankuai.meituan.retrofit2.Retrofit;

public final class RetrofitProvider {

    private static Retrofit retrofit;

    public static Retrofit getRetrofit(Context context) {
        if (null == retrofit) {
            synchronized (RetrofitProvider.class) {
                // Built once under the class lock. The context from the first call goes to
                // CallFactoryProvider, while the converter always gets the provider's application
                // context.
                if (null == retrofit) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(PayBaseConfig.getProvider().getBaseUrl())
                            .callFactory(CallFactoryProvider.getCallFactory(context))
                            .addConverterFactory(new EncryptConverterFactory(
                                    PayBaseConfig.getProvider().getApplicationContext(), false))
                            .addInterceptor(new BodyParamsInterceptor())
                            .addInterceptor(new QueryParamInterceptor())
                            .build();
                }
            }
        }
        return retrofit;
    }
}
