/*
 * Stateless singleton Action0 that calls TokenManager.init each time it runs, so the
 * initialisation can be scheduled as an rx callback. A patch registered in redirect can replace
 * the call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action0;

public final class TokenManagerInitAction implements Action0 {
    public static ChangeQuickRedirect redirect;
    private static final TokenManagerInitAction INSTANCE = new TokenManagerInitAction();

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0ae5136ccb5c667b06d2c68fd35f5f77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0ae5136ccb5c667b06d2c68fd35f5f77");
            return;
        }
        // Every invocation calls init again, because this action keeps no record of earlier runs.
        TokenManager.init();
    }
}
