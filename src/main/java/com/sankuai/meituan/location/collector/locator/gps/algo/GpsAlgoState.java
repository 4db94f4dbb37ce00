/*
 * Keeps static GPS state for the process and hands callers the last time and speed together as a
 * new Snapshot object.
 */
package com.sankuai.meituan.location.collector.locator.gps.algo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GpsAlgoState {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int status;
    private static long firstTime;
    private static long lastTime;
    /**
     * Starts at -1.0, so a snapshot taken before any speed is stored reports -1.0 rather than 0.
     */
    private static double speed = -1.0;

    public static Snapshot snapshot() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "58f1f70d5204be618ba189ba1304fc31", 4611686018427387904L)) {
            return (Snapshot) PatchProxy.accessDispatch(args, null, redirect, true, "58f1f70d5204be618ba189ba1304fc31");
        }
        // Copies both values into a new object, so later changes to the static fields leave an
        // already returned snapshot unchanged.
        return new Snapshot(lastTime, speed);
    }

    public static class Snapshot {
        public long time;
        public double speed;

        public Snapshot(long time, double speed) {
            this.time = time;
            this.speed = speed;
        }
    }
}
