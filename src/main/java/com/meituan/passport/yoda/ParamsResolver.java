/*
 * Wraps a YodaHelper.VerifyHandler and a Map, both fixed at construction, as an RxJava Func2, so
 * calling the function with two values builds parameters through the handler's buildParams. As
 * with the other methods here, PatchProxy may take over a call before the body runs.
 */
package com.meituan.passport.yoda;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Func2;

public final class ParamsResolver implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final YodaHelper.VerifyHandler delegate;
    private final Map map;

    public ParamsResolver(final YodaHelper.VerifyHandler delegate, final Map map) {
        this.delegate = delegate;
        this.map = map;
    }

    public static Func2 create(final YodaHelper.VerifyHandler delegate, final Map map) {
        Object[] objArr = {delegate, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "", 4611686018427387904L)) {
            return (Func2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "");
        }
        return new ParamsResolver(delegate, map);
    }

    @Override
    public Object call(Object o, Object o2) {
        Object[] objArr = {o, o2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        }
        // Both arguments are cast to String, so a non-null argument of any other type throws
        // ClassCastException. The stored map is always passed first, unchanged.
        return delegate.buildParams(map, (String) o, (String) o2);
    }
}
