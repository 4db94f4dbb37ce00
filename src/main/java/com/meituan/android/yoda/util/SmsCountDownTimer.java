package com.meituan.android.yoda.util;

import android.os.CountDownTimer;

import com.meituan.android.yoda.interfaces.ActionListener;
import com.meituan.android.yoda.interfaces.SelectionCallback;

/**
 * The resend count-down of the code pages: each tick gives the seconds left as text, the end
 * runs the finish action.
 */
public final class SmsCountDownTimer {
    private final CountDownTimer timer;
    private boolean running;

    private SmsCountDownTimer(long total, long interval, final SelectionCallback<String> onTick, final ActionListener onFinish) {
        timer = new CountDownTimer(total, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onTick != null) {
                    onTick.onChanged((millisUntilFinished + 999) / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                running = false;
                if (onFinish != null) {
                    onFinish.onAction();
                }
            }
        };
    }

    public static SmsCountDownTimer create(long total, long interval, SelectionCallback<String> onTick, ActionListener onFinish) {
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
