/*
 * Supplies the encryption key that EncryptInterceptor asks for, using a single stateless instance
 * that delegates each request to RetrofitProvider.getConfigKey, which reads it from PayConfig.
 */
package com.meituan.android.paycommon.lib.retrofit;

import com.meituan.android.paybase.encrypt.EncryptInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RetrofitKeyProvider implements EncryptInterceptor.KeyProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly at class load; the class keeps no fields, so sharing one instance needs no
     * locking.
     */
    private static final RetrofitKeyProvider INSTANCE = new RetrofitKeyProvider();

    public static EncryptInterceptor.KeyProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public String getKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch is active for this method, its dispatched result replaces the normal key
        // lookup.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a4c1a194c8583f32afca8967f91107bf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a4c1a194c8583f32afca8967f91107bf");
        }
        // Not cached here, so each call reflects the key PayConfig returns at that moment.
        return RetrofitProvider.getConfigKey();
    }
}
