/*
 * Runnable that keeps a ReceiverInit and its Application until the IO scheduler runs it, then
 * passes both to ReceiverInit.runRegisterReceivers. create is the factory that initialize uses to
 * build it.
 */
package com.meituan.retail.elephant.initimpl.push;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReceiverRegistrationTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are set once in the constructor and forwarded unchanged when the task runs.
     */
    private final Application application;
    private final ReceiverInit initializer;

    public ReceiverRegistrationTask(ReceiverInit receiverInit, Application application2) {
        this.initializer = receiverInit;
        this.application = application2;
    }

    public static Runnable create(ReceiverInit receiverInit, Application application2) {
        Object[] objArr = {receiverInit, application2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patched factory can return a different Runnable; otherwise each call builds a new
        // task.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c89c1b965bc4eeb09e55b8d629f67bbb", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c89c1b965bc4eeb09e55b8d629f67bbb");
        }
        return new ReceiverRegistrationTask(receiverInit, application2);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "626e03d7bb8ba97ddfc9796a00b4c7bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "626e03d7bb8ba97ddfc9796a00b4c7bf");
            return;
        }
        // Each run registers fresh receiver instances, so running it twice would leave two of each
        // registered.
        ReceiverInit.runRegisterReceivers(this.initializer, this.application);
    }
}
