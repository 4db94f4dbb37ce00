/*
 * Runnable that carries a PushServiceInit and its Application across the delayed post to the IO
 * scheduler. When run, it hands both back to PushServiceInit.startPushService. create is the
 * factory that initialize uses to build it.
 */
package com.meituan.retail.elephant.initimpl.push;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PushServiceTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are fixed at construction and passed unchanged to startPushService.
     */
    private final Application application;
    private final PushServiceInit initializer;

    public PushServiceTask(PushServiceInit pushServiceInit, Application application2) {
        this.initializer = pushServiceInit;
        this.application = application2;
    }

    public static Runnable create(PushServiceInit pushServiceInit, Application application2) {
        Object[] objArr = {pushServiceInit, application2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0b9e793f72144632059abeeb24bfedae", 4611686018427387904L)) {
            // A patched factory may return some other Runnable in place of a new task.
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0b9e793f72144632059abeeb24bfedae");
        }
        return new PushServiceTask(pushServiceInit, application2);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ff26647864ea2b5c22eea9dbeb3487e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ff26647864ea2b5c22eea9dbeb3487e");
            return;
        }
        // Each run starts the service and registers listeners afresh, so running the same task
        // twice would add a second callback and a second receiver.
        PushServiceInit.startPushService(this.initializer, this.application);
    }
}
