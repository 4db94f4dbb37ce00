/*
 * Stateless rx filter predicate that lets a list through only when it holds at least one item;
 * getInstance hands out one shared instance.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class NonEmptyListFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final NonEmptyListFunc INSTANCE = new NonEmptyListFunc();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c0aa30ef977b1a92b6884f6534e80ba1", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c0aa30ef977b1a92b6884f6534e80ba1");
        }
        // Delegates to SsoLoginPresenter.hasItems, so a null list and an empty list both give
        // false; an argument that is not a List fails the cast.
        return SsoLoginPresenter.hasItems((List) obj);
    }
}
