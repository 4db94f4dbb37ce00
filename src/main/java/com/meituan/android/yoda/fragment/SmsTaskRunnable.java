/*
 * Runnable that holds one SendCodeCallback and, each time it runs, passes it to the static
 * SendCodeCallback.focusCodeInputFor. It can be posted to defer that call.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SmsTaskRunnable implements Runnable {

    /**
     * Patch hook checked by create and run. It is null unless assigned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SendCodeCallback task;

    /**
     * No null check: a null task is stored and passed on as is.
     */
    public SmsTaskRunnable(SendCodeCallback task) {
        this.task = task;
    }

    public static Runnable create(SendCodeCallback task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7f743a4e3ed224e43426c26cb6f6fa64", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7f743a4e3ed224e43426c26cb6f6fa64");
        }
        return new SmsTaskRunnable(task);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A redirect match skips focusCodeInputFor entirely.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e9eb289d04ed68e9816b3de96f673150", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e9eb289d04ed68e9816b3de96f673150");
            return;
        }
        SendCodeCallback.focusCodeInputFor(this.task);
    }
}
