/*
 * Rx filter predicate that passes an SSOInfo only when SSOServiceManager.isAvailable accepts it,
 * meaning it is non-null with its available flag set. One shared stateless instance serves every
 * pipeline.
 */
package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AvailableInfoFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private static final AvailableInfoFunc INSTANCE = new AvailableInfoFunc();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "27659972fb6fa6bf1cbd0dbda22e21e2", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "27659972fb6fa6bf1cbd0dbda22e21e2");
        }
        // The cast assumes upstream emits SSOInfo items.
        return SSOServiceManager.isAvailable((SSOInfo) o);
    }
}
