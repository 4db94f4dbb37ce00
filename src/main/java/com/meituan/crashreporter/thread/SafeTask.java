/*
 * Base for background jobs. run is final, so subclasses put their work in execute, and
 * ThreadManager posts these tasks to its handler thread.
 */
package com.meituan.crashreporter.thread;

import com.meituan.crashreporter.ReporterConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Runs execute() and reports any throwable instead of letting it escape.
public abstract class SafeTask implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public final void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd3694525c6003073bf274ac5fa1aa78", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd3694525c6003073bf274ac5fa1aa78");
      return;
    }
    try {
      execute();
    } catch (Throwable ex) {
      // After reporting with the arguments 1, "safeRun" and false, the throwable is swallowed. The
      // handler thread's looper therefore keeps running, and a repeating task is still
      // rescheduled.
      ReporterConfig.reportException(ex, 1, "safeRun", false);
    }
  }

  public abstract void execute();
}
