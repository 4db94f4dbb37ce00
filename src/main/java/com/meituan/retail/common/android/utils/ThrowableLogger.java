/*
 * An RxJava error action that passes each Throwable to Logger2.warn together with the string
 * "Exception".
 */
package com.meituan.retail.common.android.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public class ThrowableLogger implements Action1<Throwable> {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void call(Throwable throwable) {
        // call has no patch guard of its own; the guard lives in logError, so calling logError
        // directly behaves the same as call.
        logError(throwable);
    }

    public void logError(Throwable th) {
        Object[] obj = new Object[]{th};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect, false, "69da4b0fdb50119a4413d8ccb382b63b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, this, changeQuickRedirect, false, "69da4b0fdb50119a4413d8ccb382b63b");
        } else {
            Logger2.warn("Exception", th);
        }
    }
}
