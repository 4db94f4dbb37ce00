/*
 * Holds one process-wide pair of schedulers, a main-Looper HandlerScheduler and a
 * ThreadPoolScheduler, both created together in the private constructor. The instance lives in
 * InstanceHolder, whose static field is built when that class is first initialized. That means the
 * first getScheduler call creates both schedulers and every later call reuses them.
 */
package com.meituan.retail.core.android.pandora.common.scheduler;

import android.os.Looper;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SchedulerManager {
    public static ChangeQuickRedirect patchRedirect;

    private HandlerScheduler mainScheduler;
    private ThreadPoolScheduler ioScheduler;
    private SparseArray<Object> cache;

    private SchedulerManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "033e2873cb31eee42630c875a5ecc9cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "033e2873cb31eee42630c875a5ecc9cb");
            return;
        }
        mainScheduler = new HandlerScheduler(Looper.getMainLooper());
        ioScheduler = new ThreadPoolScheduler();
        cache = new SparseArray<>();
    }

    /**
     * Hands out only the thread-pool scheduler, so work scheduled through it runs off the main
     * thread.
     */
    public static Scheduler getScheduler() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "1a87ca8765c24a5b4c1360fd40f61b49", 4611686018427387904L)) {
            return (Scheduler) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "1a87ca8765c24a5b4c1360fd40f61b49");
        }
        return getInstance().ioScheduler;
    }

    private static SchedulerManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "11b6fcd0f76dc28e7f6ffa75a8a468fa", 4611686018427387904L)) {
            return (SchedulerManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "11b6fcd0f76dc28e7f6ffa75a8a468fa");
        }
        return InstanceHolder.getInstance();
    }

    /**
     * The JVM initializes this class once, under its class-initialization lock, so concurrent
     * first calls still share a single SchedulerManager.
     */
    public static class InstanceHolder {
        private static SchedulerManager instance = new SchedulerManager();

        public static SchedulerManager getInstance() {
            return instance;
        }
    }
}
