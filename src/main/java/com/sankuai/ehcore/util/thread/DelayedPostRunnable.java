/*
 * Adapts ThreadPoolManager.postOrCancel into a plain Runnable so it can be the action of a
 * CountedTimer.CountingTask. The manager, timer and action are fixed at construction. Each run
 * makes the same decision: cancel the timer once its count passes the limit, otherwise post the
 * action to the main thread.
 */
package com.sankuai.ehcore.util.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DelayedPostRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final ThreadPoolManager manager;
    private final CountedTimer timer;
    private final Runnable action;

    public DelayedPostRunnable(ThreadPoolManager manager, CountedTimer timer, Runnable action) {
        this.manager = manager;
        this.timer = timer;
        this.action = action;
    }

    /**
     * Static factory used by ThreadPoolManager.schedule. It returns a new DelayedPostRunnable
     * unless a redirect on patchRedirect supplies the result.
     */
    public static Runnable create(ThreadPoolManager manager, CountedTimer timer, Runnable moduleRunnable) {
        if (PatchProxy.isSupport(new Object[]{manager, timer, moduleRunnable}, null, patchRedirect, true, "e0e0102cf4462418e1b4dd7183062c89", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{manager, timer, moduleRunnable}, null, patchRedirect, true, "e0e0102cf4462418e1b4dd7183062c89");
        }
        return new DelayedPostRunnable(manager, timer, moduleRunnable);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "68394c7fa5909fa42778e231028c2065", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "68394c7fa5909fa42778e231028c2065");
            return;
        }
        ThreadPoolManager.postOrCancel(manager, timer, action);
    }
}
