/*
 * Adapts an RxJava Func1 so that a Permission arriving in a stream is passed, together with a
 * captured Activity, to JsbPerformer.checkStoragePermission, whose result is returned unchanged.
 */
package com.meituan.retail.elephant.web;

import android.app.Activity;

import com.meituan.retail.core.android.permissions.Permission;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class d implements Func1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held for the life of this function object, so the Activity stays reachable for as long as a
     * stream keeps the function.
     */
    private final Activity arg$1;

    public d(Activity activity) {
        this.arg$1 = activity;
    }

    /**
     * Static factory that returns a new instance on each call.
     */
    public static Func1 a(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2716abe8628ac57bb6e815d48c42038f", 4611686018427387904L)) {
            return (Func1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2716abe8628ac57bb6e815d48c42038f");
        }
        return new d(activity);
    }

    /**
     * The input is cast to Permission, so any other type throws ClassCastException. A null passes
     * the cast and reaches checkStoragePermission as null.
     */
    @Override
    public Object call(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4b5d250f417c4ba52ef16b47567fb26f", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4b5d250f417c4ba52ef16b47567fb26f");
        }
        return JsbPerformer.checkStoragePermission(this.arg$1, (Permission) obj);
    }
}
