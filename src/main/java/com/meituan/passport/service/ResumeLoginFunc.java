/*
 * Two-argument rx function bound to a ShareLoginTask. Each call casts both arguments to String and
 * returns whatever that task's requestShareLogin produces. Instances come from create, which keeps
 * the task for as long as the function lives.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResumeLoginFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ShareLoginTask owner;

    public ResumeLoginFunc(ShareLoginTask shareLoginTask) {
        this.owner = shareLoginTask;
    }

    public static rx.functions.Func2 create(ShareLoginTask shareLoginTask) {
        Object[] objArr = {shareLoginTask};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy.isSupport reports a redirect, the object from accessDispatch replaces the
        // new instance.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8b812641b57e644d39009852e9b38c24", 4611686018427387904L)) {
            return (rx.functions.Func2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8b812641b57e644d39009852e9b38c24");
        }
        return new ResumeLoginFunc(shareLoginTask);
    }

    @Override
    public Object call(Object str, Object str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2c28bff0b23ff61f255f8d22e8111aa8", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2c28bff0b23ff61f255f8d22e8111aa8");
        }
        // Both arguments must be Strings or null, otherwise the casts throw ClassCastException
        // before the task is reached.
        return this.owner.requestShareLogin((String) str, (String) str2);
    }
}
