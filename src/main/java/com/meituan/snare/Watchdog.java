package com.meituan.snare;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs periodic checks on one background timer; a check that returns false is not run again.
 */
public class Watchdog {
    private static final Watchdog INSTANCE = new Watchdog();
    private Timer timer;

    public interface Callback2 {
        boolean onCheck();
    }

    public static Watchdog getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(long periodMs, final Callback2 callback) {
        if (timer == null) {
            timer = new Timer("snare-watchdog", true);
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean again;
                try {
                    again = callback.onCheck();
                } catch (Throwable e) {
                    SnareLog.errorWithCause(ExceptionMonitor.TAG, "watchdog check", e);
                    again = false;
                }
                if (!again) {
                    cancel();
                }
            }
        }, periodMs, periodMs);
    }
}
