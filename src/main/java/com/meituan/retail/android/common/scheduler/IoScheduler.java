/*
 * Runs tasks after a delay on the ScheduledExecutorService returned by Jarvis.a, which is given
 * the name retail-io, the value 4 and a thread factory defined here. The factory numbers its
 * threads and resets their daemon flag and priority, so each thread it makes starts the same way.
 */
package com.meituan.retail.android.common.scheduler;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class IoScheduler implements Scheduler {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ScheduledExecutorService executor;

    /**
     * Forwards to scheduleDelayed so the Scheduler interface and direct callers share one path.
     */
    @Override // com.meituan.retail.android.common.scheduler.Scheduler
    public Future schedule2(Runnable runnable, long j) {
        return scheduleDelayed(runnable, j);
    }

    public IoScheduler() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "f3a0a40a12f1f3f6100393275b2f97e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "f3a0a40a12f1f3f6100393275b2f97e2");
            return;
        }
        this.executor = Jarvis.a("retail-io", 4, new ThreadFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Counts created threads to number their names; each call reads then increments, so
            // the first thread gets suffix 0.
            private int threadCount = 0;

            @Override // java.util.concurrent.ThreadFactory
            public Thread newThread(@NonNull Runnable runnable) {
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect3, false, "487e0f1cecaf7ced39a7afc8bb32a69f", 4611686018427387904L)) {
                    return (Thread) PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect3, false, "487e0f1cecaf7ced39a7afc8bb32a69f");
                }
                // Names come out as retail_thread_io_0, retail_thread_io_1 and so on.
                StringBuilder sb = new StringBuilder();
                sb.append("retail_thread_");
                sb.append("io_");
                int i = this.threadCount;
                this.threadCount = i + 1;
                sb.append(i);
                Thread thread = new Thread(runnable, sb.toString());
                // A new Thread inherits daemon status and priority from the thread creating it, so
                // both are reset here to non-daemon and priority 5, Thread.NORM_PRIORITY.
                if (thread.isDaemon()) {
                    thread.setDaemon(false);
                }
                if (thread.getPriority() != 5) {
                    thread.setPriority(5);
                }
                return thread;
            }
        });
    }

    /**
     * Delay j is taken in milliseconds; the returned ScheduledFuture can cancel the task before it
     * starts.
     */
    public ScheduledFuture<?> scheduleDelayed(Runnable runnable, long j) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(new Object[]{runnable, new Long(j)}, this, changeQuickRedirect2, false, "680218418bd0164c0a232e7b5adfd3c7", 4611686018427387904L) ? (ScheduledFuture) PatchProxy.accessDispatch(new Object[]{runnable, new Long(j)}, this, changeQuickRedirect2, false, "680218418bd0164c0a232e7b5adfd3c7") : this.executor.schedule(runnable, j, TimeUnit.MILLISECONDS);
    }
}
