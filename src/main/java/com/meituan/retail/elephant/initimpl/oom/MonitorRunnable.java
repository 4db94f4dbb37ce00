/*
 * A single shared runnable; each run takes one heap sample through OomMonitor.monitor, and every
 * reschedule reuses the same object.
 */
package com.meituan.retail.elephant.initimpl.oom;

public final class MonitorRunnable implements Runnable {

    private static final MonitorRunnable INSTANCE = new MonitorRunnable();

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        OomMonitor.monitor();
    }
}
