/*
 * Wraps java.util.Timer so that a periodic job reports how many times it fired. scheduleTask keeps
 * the CountingTask it schedules, and that task raises its run counter before each action. getCount
 * reads the counter back. cancel stops the timer thread and the task, then hands the final count
 * to the CountListener once. Each method first asks PatchProxy whether a redirect is registered on
 * patchRedirect; if one is, it runs that instead of its own body.
 */
package com.sankuai.ehcore.util.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Timer;
import java.util.TimerTask;

public class CountedTimer extends Timer {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Last task given to scheduleTask; getCount reads runs from it and returns 0 while it is null.
     */
    private CountingTask task;
    /**
     * Set after the first full cancel, so later cancel calls do not notify the listener again.
     */
    private boolean cancelled;
    private CountListener listener;

    /**
     * The Timer superclass constructor starts its background thread here, before any task is
     * scheduled.
     */
    public CountedTimer(CountListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "12f3257d79cc1fe39dff230e6b952e77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "12f3257d79cc1fe39dff230e6b952e77");
        } else {
            this.listener = listener;
            cancelled = false;
        }
    }

    public void scheduleTask(CountingTask task, long delay, long period) {
        if (PatchProxy.isSupport(new Object[]{task, new Long(delay), new Long(period)}, this, patchRedirect, false, "e873be59cdb0e69dc6af1b9a62a657d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{task, new Long(delay), new Long(period)}, this, patchRedirect, false, "e873be59cdb0e69dc6af1b9a62a657d9");
        } else {
            this.task = task;
            // java.util.Timer rejects a negative delay or a period of zero or less with
            // IllegalArgumentException. It throws IllegalStateException if this timer or task was
            // already cancelled or the task was already scheduled.
            schedule(this.task, delay, period);
        }
    }

    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "844fb711ef8165ad01ecfaad40f178e3", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "844fb711ef8165ad01ecfaad40f178e3")).intValue();
        }
        return this.task != null ? this.task.getRuns() : 0;
    }

    @Override
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "88a310b3620196f1c050e390518fa583", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "88a310b3620196f1c050e390518fa583");
            return;
        }
        // super.cancel runs on every call; only the notification below is guarded. When called
        // from inside a task's run, as postOrCancel does, the current run finishes and no further
        // runs start.
        super.cancel();
        if (!this.cancelled) {
            if (this.task != null) {
                this.task.cancel();
            }
            // Reports the count at cancel time; for example, cancelling after three runs calls
            // onCount(3). The listener runs on whichever thread called cancel, which is the timer
            // thread when postOrCancel triggers it.
            this.listener.onCount(getCount());
            this.cancelled = true;
        }
    }

    public interface CountListener {
        void onCount(int i);
    }

    /**
     * Counts how many times the timer invoked it; runs is written only from the timer's single
     * thread.
     */
    public static class CountingTask extends TimerTask {
        public static ChangeQuickRedirect patchRedirect;
        private Runnable action;
        private int runs;

        public CountingTask(Runnable action) {
            if (PatchProxy.isSupport(new Object[]{action}, this, patchRedirect, false, "118da4ec206670543eb76d781916ccab", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{action}, this, patchRedirect, false, "118da4ec206670543eb76d781916ccab");
            } else {
                this.action = action;
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "353f78a7a33bd5bf08bbe23e1024e477", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "353f78a7a33bd5bf08bbe23e1024e477");
                return;
            }
            try {
                // Incremented before the action, so the action sees itself counted: during the
                // first run getRuns returns 1.
                this.runs++;
                // Any Throwable from the action is dropped here, so an exception cannot kill the
                // Timer thread and stop later runs.
                this.action.run();
            } catch (Throwable e) {
            }
        }

        public int getRuns() {
            return runs;
        }
    }
}
