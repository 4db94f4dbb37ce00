package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Bridges the observable helper's two-string callback to LogoutTask.reportLogout.
 */
public final class LogoutFunc implements rx.functions.g {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LogoutTask owner;

    public LogoutFunc(LogoutTask logoutTask) {
        this.owner = logoutTask;
    }

    public static rx.functions.g create(LogoutTask logoutTask) {
        if (PatchProxy.isSupport(new Object[]{logoutTask}, null, changeQuickRedirect, true, "df33ab7ea44df353e04af89dfb5a2765", 4611686018427387904L)) {
            return (rx.functions.g) PatchProxy.accessDispatch(new Object[]{logoutTask}, null, changeQuickRedirect, true, "df33ab7ea44df353e04af89dfb5a2765");
        }
        return new LogoutFunc(logoutTask);
    }

    @Override
    public Object a(Object first, Object second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "4940002b53ebfeb8a386d307342f0848", 4611686018427387904L)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "4940002b53ebfeb8a386d307342f0848");
        }
        return owner.reportLogout((String) first, (String) second);
    }
}
