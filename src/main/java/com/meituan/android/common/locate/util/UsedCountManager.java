package com.meituan.android.common.locate.util;

/**
 * Reference count around a shared resource: the first user starts it, the last one stops it.
 */
public abstract class UsedCountManager {
    private int count;

    public abstract void onStart();

    public abstract void onStop();

    public abstract String getName();

    public synchronized void increase() {
        count++;
        if (count == 1) {
            LogUtils.d(getName() + " start");
            onStart();
        }
    }

    public synchronized void decrease() {
        if (count <= 0) {
            return;
        }
        count--;
        if (count == 0) {
            LogUtils.d(getName() + " stop");
            onStop();
        }
    }

    public synchronized int getCount() {
        return count;
    }
}
