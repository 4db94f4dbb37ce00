package com.meituan.retail.client.android.utils;

import android.os.SystemClock;
import android.view.View;

/** Hands a click to the listener, dropping a second click that comes within half a second. */
public class ClickHandler implements View.OnClickListener {
    private static final long INTERVAL_MILLIS = 500;

    private final View.OnClickListener listener;
    private long lastClick = -INTERVAL_MILLIS;

    public ClickHandler(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= INTERVAL_MILLIS) {
            lastClick = now;
            listener.onClick(v);
        }
    }
}
