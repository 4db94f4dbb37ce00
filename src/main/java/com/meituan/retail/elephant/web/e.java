/*
 * Adapts an RxJava Func1 so that a Permission arriving in a stream is passed, together with a
 * captured string, to JsbPerformer.getImageFile, whose result is returned unchanged.
 */
package com.meituan.retail.elephant.web;

import com.meituan.retail.core.android.permissions.Permission;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class e implements Func1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The string given at construction; it is passed as the first argument on every call.
     */
    private final String arg$1;

    public e(String str) {
        this.arg$1 = str;
    }

    /**
     * Static factory that returns a new instance on each call.
     */
    public static Func1 a(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "087b7fd4b1109e8a63ee9d9840db9bba", 4611686018427387904L)) {
            return (Func1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "087b7fd4b1109e8a63ee9d9840db9bba");
        }
        return new e(str);
    }

    /**
     * The input is cast to Permission, so any other type throws ClassCastException, while a null
     * is passed on as null.
     */
    @Override
    public Object call(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "635477a861a4ed1650a0c11503bc3cb7", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "635477a861a4ed1650a0c11503bc3cb7");
        }
        return JsbPerformer.getImageFile(this.arg$1, (Permission) obj);
    }
}
