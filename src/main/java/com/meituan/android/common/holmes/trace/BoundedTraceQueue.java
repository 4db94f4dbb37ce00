/*
 * Wraps a concurrent linked queue with a size cap and a wake-up signal. offer rejects null items,
 * returns false once the counter has reached capacity, and otherwise enqueues the item and counts
 * it. After enqueuing, it wakes every thread blocked on lock, but only if a waiter has raised the
 * waiting flag.
 */
package com.meituan.android.common.holmes.trace;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BoundedTraceQueue<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private volatile ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<T>();

    private AtomicBoolean waiting = new AtomicBoolean(false);

    private Object lock = new Object();
    private int capacity;
    private AtomicInteger size = new AtomicInteger(0);

    public boolean offer(T t) {
        Object[] args = {t};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d4bc354e4c891c3d46102585957a1163", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "d4bc354e4c891c3d46102585957a1163");
        }
        if (t == null) {
            throw new NullPointerException();
        }

        final AtomicInteger size = this.size;
        if (size.get() >= capacity) {
            return false;
        } else {
            if (queue.offer(t)) {
                size.incrementAndGet();
            }
        }

        // The compare-and-set clears the flag, so when several offers race only one of them takes
        // the lock and calls notifyAll for each time the flag was raised.
        if (waiting.compareAndSet(true, false)) {
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        return true;
    }
}
