/*
 * A two-argument function object that carries an account API and a token and, when applied to two
 * String values, hands all four to PayDialogCallback.requestResume and returns that result
 * unchanged.
 */
package com.meituan.passport.handler.resume;

import com.meituan.passport.api.AccountApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResumeAccountFunc implements rx.functions.g {
    public static ChangeQuickRedirect redirect;
    private final AccountApi accountApi;
    private final String token;

    /**
     * Static factory that returns a new instance; like every method here it first asks PatchProxy,
     * and when a patch is registered the dispatched result is returned and the body below is
     * skipped.
     */
    public static rx.functions.g create(AccountApi accountApi, String str) {
        if (PatchProxy.isSupport(new Object[]{accountApi, str}, null, redirect, true, "0a5173d1ff9b5e76e064393dc095318e", 4611686018427387904L)) {
            return (rx.functions.g) PatchProxy.accessDispatch(new Object[]{accountApi, str}, null, redirect, true, "0a5173d1ff9b5e76e064393dc095318e");
        }
        return new ResumeAccountFunc(accountApi, str);
    }

    public ResumeAccountFunc(AccountApi accountApi, String str) {
        this.accountApi = accountApi;
        this.token = str;
    }

    /**
     * Both arguments are cast to String, so a non-String value throws ClassCastException; they
     * follow the stored token as the third and fourth arguments of requestResume.
     */
    @Override
    public Object a(Object arg1, Object arg2) {
        if (PatchProxy.isSupport(new Object[]{arg1, arg2}, this, redirect, false, "613b2a3879c9a8024fa38cbc778f129c", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{arg1, arg2}, this, redirect, false, "613b2a3879c9a8024fa38cbc778f129c");
        }
        return PayDialogCallback.requestResume(this.accountApi, this.token, (String) arg1, (String) arg2);
    }
}
