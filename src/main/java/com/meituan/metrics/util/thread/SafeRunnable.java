/*
 * Wraps a task so that any Throwable it throws is reported through ReporterConfig instead of
 * escaping the thread; subclasses put their work in execute and callers run it as a normal
 * Runnable.
 */
package com.meituan.metrics.util.thread;

import com.meituan.crashreporter.ReporterConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SafeRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void execute();

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "937e07d1a2ddef253e0975011a646337", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "937e07d1a2ddef253e0975011a646337");
            return;
        }
        try {
            execute();
        } catch (Throwable th) {
            ReporterConfig.reportException(th, 1, "safeRun", false);
        }
    }
}
