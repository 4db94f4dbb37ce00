/*
 * Holds one process-wide queue of TraceLog records, reached through InstanceHolder. It also keeps
 * a counter starting at 0 and the pid read when the buffer is built. The queue is a
 * ConcurrentLinkedQueue, so threads can add to it and clear it without an outside lock. clear
 * empties the queue but leaves the counter unchanged.
 */
package com.meituan.android.common.holmes.db;

import com.meituan.android.common.holmes.bean.TraceLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class TraceLogBuffer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ConcurrentLinkedQueue<TraceLog> traceLogQueue;
    private AtomicInteger counter;
    //当前进程号
    private int processId;

    public TraceLogBuffer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb5b9e06c13dc1ec8a54c95aa7465887", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb5b9e06c13dc1ec8a54c95aa7465887");
            return;
        }
        traceLogQueue = new ConcurrentLinkedQueue<>();
        counter = new AtomicInteger(0);
        // Read once, because a process's pid does not change while it runs.
        processId = android.os.Process.myPid();
    }

    public static TraceLogBuffer getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "03fc8191ab2acfd039696fb51ac8a973", 4611686018427387904L)) {
            return (TraceLogBuffer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "03fc8191ab2acfd039696fb51ac8a973");
        }
        return TraceLogBuffer.InstanceHolder.getInstance();
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fbec9ee7cd93f1033e1d0b01787d43e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fbec9ee7cd93f1033e1d0b01787d43e9");
            return;
        }
        // Only the queue is emptied; counter keeps its value across clears.
        traceLogQueue.clear();
    }

    public static class InstanceHolder {
        private static final TraceLogBuffer instance = new TraceLogBuffer();

        public static TraceLogBuffer getInstance() {
            return instance;
        }
    }
}
