package com.sankuai.meituan.location.collector.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task at an interval, at most maxTimes, until stopped; onFinish runs when it gives up
 * after the last try.
 */
public class RetryTask {
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "collector-retry");
        t.setDaemon(true);
        return t;
    });
    private long interval = 1000;
    private long maxTimes = 1;
    private Runnable task;
    private Runnable onFinish;
    private volatile boolean stopped;
    private ScheduledFuture<?> future;
    private long times;

    public RetryTask setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public RetryTask setMaxTimes(long maxTimes) {
        this.maxTimes = maxTimes;
        return this;
    }

    public RetryTask setTask(Runnable task) {
        this.task = task;
        return this;
    }

    public RetryTask setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
        return this;
    }

    public synchronized void start() {
        stopped = false;
        times = 0;
        future = EXECUTOR.scheduleWithFixedDelay(this::tick, 0, interval, TimeUnit.MILLISECONDS);
    }

    private void tick() {
        if (stopped) {
            return;
        }
        times++;
        if (task != null) {
            task.run();
        }
        if (!stopped && times >= maxTimes) {
            stop();
            if (onFinish != null) {
                onFinish.run();
            }
        }
    }

    public synchronized void stop() {
        stopped = true;
        if (future != null) {
            future.cancel(false);
        }
    }
}
