/*
 * Common contract for posting a Runnable after a delay and getting a Future back, with getInstance
 * returning the main-thread scheduler from SchedulerManager.
 */
package com.meituan.retail.android.common.scheduler;

import java.util.concurrent.Future;

public interface Scheduler {
    Future<?> schedule2(Runnable runnable, long j);

    /** The main thread's scheduler. */
    static Scheduler getInstance() {
        return SchedulerManager.getMainScheduler();
    }

    default Future<?> postDelayed(Runnable runnable, long delayMillis) {
        return schedule2(runnable, delayMillis);
    }

    default Future<?> schedule(Runnable runnable, long delayMillis) {
        return schedule2(runnable, delayMillis);
    }
}
