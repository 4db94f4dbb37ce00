package com.meituan.android.common.locate.util;

import android.os.Handler;

/**
 * A runnable repeated at an interval on the SDK's worker looper until stopped.
 */
public class TimerJob {
    private long interval;
    private Runnable runnable;
    private boolean running;
    private final Handler handler;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            try {
                if (runnable != null) {
                    runnable.run();
                }
            } catch (Throwable e) {
                LogUtils.log(TimerJob.class, e);
            }
            if (running) {
                handler.postDelayed(this, interval);
            }
        }
    };

    /** Runs on the SDK's worker looper. */
    public TimerJob() {
        this(FakeMainThread.getInstance().getLooper());
    }

    public TimerJob(android.os.Looper looper) {
        handler = new Handler(looper);
    }

    public TimerJob setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public TimerJob setRunnable(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }

    /** Runs now, then every interval. */
    public synchronized void start() {
        stop();
        running = true;
        handler.post(tick);
    }

    /** First run one interval from now. */
    public synchronized void startAtNextInterval() {
        stop();
        running = true;
        handler.postDelayed(tick, interval);
    }

    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
