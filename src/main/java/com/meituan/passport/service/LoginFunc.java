/*
 * Adapts a ChinaMobileLoginTask to an RxJava Func2. call casts both arguments to String and
 * returns the task's loginWithChinaMobileDefault result, so passing a non-String argument throws
 * ClassCastException.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class LoginFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ChinaMobileLoginTask service;

    public LoginFunc(ChinaMobileLoginTask chinaMobileLoginTask) {
        this.service = chinaMobileLoginTask;
    }

    /**
     * Static factory returning a new adapter for the given task. It is equivalent to calling the
     * constructor.
     */
    public static Func2 create(ChinaMobileLoginTask chinaMobileLoginTask) {
        if (PatchProxy.isSupport(new Object[]{chinaMobileLoginTask}, null, changeQuickRedirect, true, "0d13f48af5dd5086d6091cf97c9c171b", 4611686018427387904L)) {
            return (Func2) PatchProxy.accessDispatch(new Object[]{chinaMobileLoginTask}, null, changeQuickRedirect, true, "0d13f48af5dd5086d6091cf97c9c171b");
        }
        return new LoginFunc(chinaMobileLoginTask);
    }

    @Override
    public Object call(Object obj, Object obj2) {
        if (PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "10219ccae50b1416fca53d11a9a5fcf5", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "10219ccae50b1416fca53d11a9a5fcf5");
        }
        return service.loginWithChinaMobileDefault((String) obj, (String) obj2);
    }
}
