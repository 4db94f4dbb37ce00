/*
 * Runs delayed Runnables on a ScheduledThreadPoolExecutor with four core threads, passing the
 * delay to executor.schedule as milliseconds. schedule delegates to postDelayed, and callers can
 * also call postDelayed directly to get a ScheduledFuture. Threads come from an anonymous factory
 * that numbers them in creation order and forces each to be non-daemon with normal priority.
 */
package com.meituan.retail.core.android.pandora.common.scheduler;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ThreadPoolScheduler implements Scheduler {
    public static ChangeQuickRedirect patchRedirect;

    private ScheduledExecutorService executor;

    public ThreadPoolScheduler() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a322073dd42f66494788af8c7ea8e43a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a322073dd42f66494788af8c7ea8e43a");
            return;
        }
        // Four core threads. A ScheduledThreadPoolExecutor queues extra tasks rather than growing
        // past its core size.
        executor = new ScheduledThreadPoolExecutor(4, new ThreadFactory() {
            public static ChangeQuickRedirect patchRedirect;
            // Counter appended to thread names, so threads are named retail_thread_io_0,
            // retail_thread_io_1 and so on.
            private int threadCount = 0;

            @Override
            public Thread newThread(@NonNull Runnable r) {
                if (PatchProxy.isSupport(new Object[]{r}, this, patchRedirect, false, "7e777c425ac52ce866cd43bcfa4639b6", 4611686018427387904L)) {
                    return (Thread) PatchProxy.accessDispatch(new Object[]{r}, this, patchRedirect, false, "7e777c425ac52ce866cd43bcfa4639b6");
                }
                String absThreadName = "retail_thread_io_" + (threadCount++);
                Thread t = new Thread(r, absThreadName);
                // A new Thread inherits daemon status and priority from the thread that creates
                // it, so both are reset here no matter which pool thread triggered creation.
                if (t.isDaemon())
                    t.setDaemon(false);
                if (t.getPriority() != Thread.NORM_PRIORITY)
                    t.setPriority(Thread.NORM_PRIORITY);
                return t;
            }
        });

    }


    @Override
    public Future<?> schedule(final Runnable runnable, long delay) {
        return postDelayed(runnable, delay);
    }

    /**
     * The delay is read as milliseconds. A delay of zero or less runs the task as soon as a pool
     * thread is free.
     */
    public ScheduledFuture<?> postDelayed(final Runnable r, final long delay) {
        if (PatchProxy.isSupport(new Object[]{r, new Long(delay)}, this, patchRedirect, false, "542dd415246f06b9292e322a1267e282", 4611686018427387904L)) {
            return (ScheduledFuture) PatchProxy.accessDispatch(new Object[]{r, new Long(delay)}, this, patchRedirect, false, "542dd415246f06b9292e322a1267e282");
        }
        return executor.schedule(r, delay, TimeUnit.MILLISECONDS);
    }
}
