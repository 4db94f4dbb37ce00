/*
 * Adapts LogoutTask.reportLogout to the two-argument Func2 shape that ObservableUtils.fromFunc
 * accepts. create wraps the given task, and call casts both arguments to String and forwards them
 * to the task in the order received.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LogoutFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LogoutTask owner;

    public LogoutFunc(LogoutTask logoutTask) {
        this.owner = logoutTask;
    }

    public static rx.functions.Func2 create(LogoutTask logoutTask) {
        // When PatchProxy reports support for this static call, the dispatched result is returned
        // and no new instance is created.
        if (PatchProxy.isSupport(new Object[]{logoutTask}, null, changeQuickRedirect, true, "df33ab7ea44df353e04af89dfb5a2765", 4611686018427387904L)) {
            return (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{logoutTask}, null, changeQuickRedirect, true, "df33ab7ea44df353e04af89dfb5a2765");
        }
        return new LogoutFunc(logoutTask);
    }

    @Override
    public Object call(Object first, Object second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "4940002b53ebfeb8a386d307342f0848", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "4940002b53ebfeb8a386d307342f0848");
        }
        // Anything other than a String or null in either argument throws ClassCastException here.
        return owner.reportLogout((String) first, (String) second);
    }
}
