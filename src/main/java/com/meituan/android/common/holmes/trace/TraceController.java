/*
 * Coordinates trace recording across the bounded queue, the consumer, the executor and the shared
 * log buffer. logTaskType and logTask turn a task id and type into a placeholder TraceLog and
 * offer it to the bounded queue, returning whether the queue accepted it. shutdown tears these
 * pieces down in a fixed order, and HolmesTracer reaches it when tracing is disabled.
 */
package com.meituan.android.common.holmes.trace;

import com.meituan.android.common.holmes.bean.TraceLog;
import com.meituan.android.common.holmes.db.TraceLogBuffer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class TraceController {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static AtomicLong idGenerator = new AtomicLong();
    private TraceConsumer consumer;
    private BoundedTraceQueue<TraceLog> traceQueue;
    private TraceExecutor traceExecutor;
    private List<TraceLog> pendingLogs;

    public Set<String> getThreadNames() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "51c330eb0fb21ec5b5184349685bdcbf", 4611686018427387904L)) {
            return (Set) PatchProxy.accessDispatch(args, this, redirect, false, "51c330eb0fb21ec5b5184349685bdcbf");
        }
        // Returns null when there is no executor, and HolmesTracer passes that null on to its own
        // caller.
        if (traceExecutor != null) {
            return traceExecutor.getThreadNames();
        }

        return null;
    }

    public void shutdown() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4c4a7c1775d55e3f967bfa4074c3fd50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4c4a7c1775d55e3f967bfa4074c3fd50");
            return;
        }
        // The consumer queue is cleared first, which also wakes a waiting consumer; after that
        // come the pending logs, the executor and the global TraceLogBuffer. Each member is
        // checked for null, but TraceLogBuffer is always cleared.
        if (consumer != null) {
            consumer.clearQueue();
        }

        if (pendingLogs != null) {
            pendingLogs.clear();
        }

        if (traceExecutor != null) {
            traceExecutor.shutdown();
        }

        TraceLogBuffer.getInstance().clear();

    }

    public boolean logTaskType(int taskType) {
        Object[] args = {new Integer(taskType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8ab51497e882f521d234460c9ca19c99", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "8ab51497e882f521d234460c9ca19c99");
        }
        // taskId -1 marks a record that has no task id. HolmesTracer's flush calls this method
        // with taskType 1.
        return logTask(-1, taskType);
    }


    public boolean logTask(int taskId, int taskType) {
        Object[] args = {new Integer(taskId), new Integer(taskType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fac1015aeea94f8718447c358460ee56", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "fac1015aeea94f8718447c358460ee56");
        }

        // Only taskId and taskType carry data; the constructor arguments are empty strings and -1
        // placeholders. The result is false when the bounded queue is at capacity.
        TraceLog traceLog = new TraceLog("", "", -1, -1L, "");
        traceLog.taskId = taskId;
        traceLog.taskType = taskType;

        return traceQueue.offer(traceLog);
    }


}
