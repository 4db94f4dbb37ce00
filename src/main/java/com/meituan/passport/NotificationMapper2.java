/*
 * Stateless singleton Func1 that maps each rx Notification to the result of
 * TokenManager.isFinished, so a materialized stream can be tested with one shared function. A
 * patch in redirect may replace the mapping.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

public final class NotificationMapper2 implements Func1 {
    public static ChangeQuickRedirect redirect;
    private static final NotificationMapper2 INSTANCE = new NotificationMapper2();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        Object[] objArr = new Object[]{obj};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7fd5a85840b8143de2b27822dcd39729", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7fd5a85840b8143de2b27822dcd39729");
        }
        // The argument must be a Notification; anything else throws ClassCastException before
        // TokenManager is reached.
        return TokenManager.isFinished((Notification) obj);
    }
}
