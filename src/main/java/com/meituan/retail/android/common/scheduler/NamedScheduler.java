/*
 * Runs tasks on an executor set up from a thread name, priority, count and mode. With scheduled
 * true it holds the executor returned by Jarvis.a and honours the delay; otherwise it holds the
 * one from Jarvis.b with its core pool size set to count, and submits tasks at once. The
 * constructor fixes the mode, and schedule2 reads the scheduled flag to pick the matching call.
 */
package com.meituan.retail.android.common.scheduler;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NamedScheduler implements Scheduler {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ExecutorService executor;
    /**
     * Chooses both the executor kind and how schedule2 treats the delay; it never changes after
     * construction.
     */
    private boolean scheduled;

    public NamedScheduler(String name, int priority, int count, boolean scheduled) {
        Object[] objArr = {name, Integer.valueOf(priority), Integer.valueOf(count), new Byte(scheduled ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b1226d86dfd2fcd75b20fe44c82a4be0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b1226d86dfd2fcd75b20fe44c82a4be0");
            return;
        }
        this.scheduled = scheduled;
        // Negative counts become 0; for example -2 is passed on as 0.
        if (count < 0) {
            count = 0;
        }
        ThreadFactory threadFactory = new ThreadFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private int threadCount = 0;

            @Override // java.util.concurrent.ThreadFactory
            public Thread newThread(@NonNull Runnable runnable) {
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect3, false, "73cfede5ef97c87f75d8b3c591cf3da5", 4611686018427387904L)) {
                    return (Thread) PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect3, false, "73cfede5ef97c87f75d8b3c591cf3da5");
                }
                StringBuilder sb = new StringBuilder();
                sb.append("retail_thread_");
                // Null or empty names give thread names like retail_thread_unnamed_0.
                sb.append(TextUtils.isEmpty(name) ? "unnamed" : name);
                sb.append("_");
                int i3 = this.threadCount;
                this.threadCount = i3 + 1;
                sb.append(i3);
                Thread thread = new Thread(runnable, sb.toString());
                // New threads inherit daemon status and priority from the creating thread, so both
                // are reset here.
                if (thread.isDaemon()) {
                    thread.setDaemon(false);
                }
                // Keeps the priority inside Thread's 1..10 range: 0 becomes 1, 15 becomes 10, 7
                // stays 7.
                int min = Math.min(Math.max(priority, 1), 10);
                if (thread.getPriority() != min) {
                    thread.setPriority(min);
                }
                return thread;
            }
        };
        if (scheduled) {
            this.executor = Jarvis.a("retail-named", count, threadFactory);
            return;
        }
        // The returned executor is treated as a ThreadPoolExecutor so count can set its core size.
        this.executor = Jarvis.b("retail-named");
        ((ThreadPoolExecutor) this.executor).setCorePoolSize(count);
    }

    @Override // com.meituan.retail.android.common.scheduler.Scheduler
    public Future<?> schedule2(Runnable runnable, long j) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{runnable, new Long(j)}, this, changeQuickRedirect2, false, "9252d316dad190c8e13c0b99c475058f", 4611686018427387904L)) {
            return (Future) PatchProxy.accessDispatch(new Object[]{runnable, new Long(j)}, this, changeQuickRedirect2, false, "9252d316dad190c8e13c0b99c475058f");
        }
        if (this.scheduled) {
            // Only this branch uses j, as a delay in milliseconds.
            return ((ScheduledExecutorService) this.executor).schedule(runnable, j, TimeUnit.MILLISECONDS);
        }
        // The delay is not used here; the task is queued right away and the Future tracks it.
        return this.executor.submit(runnable);
    }
}
