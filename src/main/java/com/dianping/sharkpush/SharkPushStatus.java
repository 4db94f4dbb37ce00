package com.dianping.sharkpush;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * How many shark push messages are being handled at this moment.
 */
public final class SharkPushStatus {
    private static final AtomicInteger ACTIVE = new AtomicInteger();

    private SharkPushStatus() {
    }

    public static int getActiveCount() {
        return ACTIVE.get();
    }

    public static void begin() {
        ACTIVE.incrementAndGet();
    }

    public static void end() {
        ACTIVE.decrementAndGet();
    }
}
