/*
 * Holds the consumer side of the trace hand-off: a concurrent queue, plus a lock and a notified
 * flag used to wake a waiting consumer thread. clearQueue empties the queue and then signals
 * through notifyConsumer.
 */
package com.meituan.android.common.holmes.trace;

import com.meituan.android.common.holmes.HolmesState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class TraceConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private volatile ConcurrentLinkedQueue<Object> queue;
    private Object lock;

    private AtomicBoolean notified;

    public void clearQueue() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "de177ef74dab882c0208c5d651e94890", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "de177ef74dab882c0208c5d651e94890");
            return;
        }
        queue.clear();
        notifyConsumer();
    }

    private void notifyConsumer() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "deadd4fa2dff55ceac9dd162d10050c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "deadd4fa2dff55ceac9dd162d10050c8");
            return;
        }
        // Only a caller that flips notified from true to false takes the lock, so one wake-up goes
        // out for each time the flag was raised. notify wakes a single thread waiting on lock, not
        // all of them.
        if (notified.compareAndSet(true, false)) {
            synchronized (lock) {
                lock.notify();
                if (HolmesState.isDebug()) {
                    System.out.println("[holmes -- Consumer] 别懒了，来活了....");
                }
            }
        }
    }
}
