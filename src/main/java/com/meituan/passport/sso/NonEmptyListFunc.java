/*
 * Rx filter predicate that keeps a list of service intents only when SSOServiceManager.isNotEmpty
 * accepts it, so the bind step never runs for an empty query result. A single stateless instance
 * is shared by every pipeline.
 */
package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class NonEmptyListFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private static final NonEmptyListFunc INSTANCE = new NonEmptyListFunc();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "2cf93b10c24008fb4594439a81ff0266", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "2cf93b10c24008fb4594439a81ff0266");
        }
        return SSOServiceManager.isNotEmpty((List) o);
    }
}
