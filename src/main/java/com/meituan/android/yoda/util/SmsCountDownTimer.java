package com.meituan.android.yoda.util;

import android.os.CountDownTimer;


/**
 * The resend count-down of the code pages: each tick gives the seconds left as text, the end
 * runs the finish action.
 */
public final class SmsCountDownTimer {
    /** Hears the time left, as text. */
    public interface TickListener {
        void onTick(String timeLeft);
    }

    private final CountDownTimer timer;
    private boolean running;

    private SmsCountDownTimer(long total, long interval, final TickListener onTick, final Runnable onFinish) {
        timer = new CountDownTimer(total, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onTick != null) {
                    onTick.onTick((millisUntilFinished + 999) / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                running = false;
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        };
    }

    public static SmsCountDownTimer create(long total, long interval, TickListener onTick, Runnable onFinish) {
        return new SmsCountDownTimer(total, interval, onTick, onFinish);
    }

    public void start() {
        running = true;
        timer.start();
    }

    public void cancel() {
        running = false;
        timer.cancel();
    }

    public boolean isRunning() {
        return running;
    }
}
