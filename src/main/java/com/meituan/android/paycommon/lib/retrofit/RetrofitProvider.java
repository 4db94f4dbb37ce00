/*
 * Builds and caches one process-wide Retrofit client for payment requests, configured from
 * PayConfig: the base URL, and the context for the encrypting converter and interceptor.
 * getRetrofit creates the client on first use with double-checked locking. getConfigKey exposes
 * the configured encryption key, which RetrofitKeyProvider hands to the EncryptInterceptor
 * installed here. PayConfig must be set up before the first getRetrofit call, because the base URL
 * and context are captured once, at build time.
 */
package com.meituan.android.paycommon.lib.retrofit;

import com.meituan.android.paybase.encrypt.EncryptConverterFactory;
import com.meituan.android.paybase.encrypt.EncryptInterceptor;
import com.meituan.android.paybase.net.interceptor.CommonHeaderInterceptor;
import com.meituan.android.paybase.net.interceptor.CommonParamsInterceptor;
import com.meituan.android.paybase.net.interceptor.ResponseCheckInterceptor;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;

public final class RetrofitProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so a thread that sees a non-null value also sees the fully built client under
     * double-checked locking.
     */
    private static volatile Retrofit retrofit;

    public static Retrofit getRetrofit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b5e3bb63183dddb8a400b52de7146e08", 4611686018427387904L)) {
            return (Retrofit) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b5e3bb63183dddb8a400b52de7146e08");
        }
        // The unlocked check keeps later calls lock-free; the second check inside the lock stops
        // two threads that both saw null from building twice.
        if (retrofit == null) {
            synchronized (RetrofitProvider.class) {
                if (retrofit == null) {
                    // The encryption interceptor receives a key provider rather than a key, so the
                    // key is fetched on demand, not frozen at build time.
                    retrofit = new Retrofit.Builder().baseUrl(PayConfig.getInstance().getBaseUrl()).callFactory(BarcodeBiggerDialog.getCallFactory()).addConverterFactory(new EncryptConverterFactory(PayConfig.getInstance().getContext(), true)).addInterceptor(new CommonHeaderInterceptor()).addInterceptor(new CommonParamsInterceptor()).addInterceptor(new ResponseCheckInterceptor()).addInterceptor(new EncryptInterceptor(PayConfig.getInstance().getContext(), RetrofitKeyProvider.getInstance())).build();
                }
            }
        }
        return retrofit;
    }

    public static String getConfigKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "adc3e0a91e613a6fd3d8323804689945", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "adc3e0a91e613a6fd3d8323804689945");
        }
        return PayConfig.getInstance().getEncryptKey();
    }
}
