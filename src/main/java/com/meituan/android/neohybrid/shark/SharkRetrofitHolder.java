/*
 * Lazily builds one Retrofit for the whole process, with its base URL taken from NeoHybridSdk and
 * its calls routed through SharkCallFactory, so every service created from it shares that factory.
 */
package com.meituan.android.neohybrid.shark;

import com.meituan.android.neohybrid.NeoHybridSdk;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;

public class SharkRetrofitHolder {

    /**
     * volatile, so that double-checked locking publishes a fully built instance.
     */
    private static volatile Retrofit retrofit;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static Retrofit getRetrofit() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "");
        }
        if (retrofit == null) {
            synchronized (SharkRetrofitHolder.class) {
                if (retrofit == null) {
                    // The base URL is read only once, at first use; the cached instance keeps that
                    // URL even if NeoHybridSdk.getBaseUrl later returns something else.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(NeoHybridSdk.getBaseUrl())
                            .callFactory(SharkCallFactory.getInstance())
                            .build();
                }
            }
        }
        return retrofit;
    }
}
