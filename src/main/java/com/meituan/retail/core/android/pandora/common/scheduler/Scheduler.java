/*
 * Contract for running a Runnable after a delay and returning a Future that can cancel it.
 */
package com.meituan.retail.core.android.pandora.common.scheduler;

import java.util.concurrent.Future;

public interface Scheduler {
    Future<?> schedule(Runnable r, long delay);
}
