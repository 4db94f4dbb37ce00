/*
 * Runnable holding a tab-index pair; notifyTabSwitched schedules it on the IO scheduler, and run
 * forwards the pair to publishMainTabChanged on that thread.
 */
package com.meituan.retail.client.android.mrn;

public final class TabChangeTask implements Runnable {
    private final int position;

    private final int lastPosition;

    public TabChangeTask(int position, int lastPosition) {
        this.position = position;
        this.lastPosition = lastPosition;
    }

    public static Runnable createTabChangeTask(int position, int lastPosition) {
        return new TabChangeTask(position, lastPosition);
    }

    @Override
    public void run() {
        MrnEventPublisher.publishMainTabChanged(position, lastPosition);
    }
}
