/*
 * Adapts a CredentialChecker to the two-argument Func2 shape by putting the type fixed at
 * construction before the two call arguments.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

/**
 * Passes the two call arguments, together with the stored type, on to the checker.
 */
public final class CheckerFunction implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CredentialChecker checker;
    private final Integer type;

    public CheckerFunction(CredentialChecker checker, Integer type) {
        this.checker = checker;
        this.type = type;
    }

    public static Func2 create(CredentialChecker checker, Integer type) {
        // If PatchProxy reports support for this call through changeQuickRedirect, accessDispatch
        // runs instead and its result is returned. Every method below opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{checker, type}, null, changeQuickRedirect, true, "1cf6bf8117383067ed13ac7b7704c5c5", 4611686018427387904L)) {
            return (Func2) PatchProxy.accessDispatch(new Object[]{checker, type}, null, changeQuickRedirect, true, "1cf6bf8117383067ed13ac7b7704c5c5");
        }
        return new CheckerFunction(checker, type);
    }

    @Override
    public Object call(Object o, Object o2) {
        if (PatchProxy.isSupport(new Object[]{o, o2}, this, changeQuickRedirect, false, "5ed09490c98a4d89510f2cead24c3d06", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{o, o2}, this, changeQuickRedirect, false, "5ed09490c98a4d89510f2cead24c3d06");
        }
        // Both arguments are cast to String, so a non-String value throws ClassCastException
        // before the checker runs. Null values pass the casts.
        return checker.check(type, (String) o, (String) o2);
    }
}
