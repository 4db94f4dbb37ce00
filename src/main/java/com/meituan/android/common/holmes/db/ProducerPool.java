/*
 * Recycles TraceLog objects through one process-wide lock-free queue so callers can reuse them
 * instead of allocating new ones. fetchTraceLog takes a free object and overwrites its method,
 * thread, process and version fields, or builds a new object when the queue is empty. The recycle
 * methods put objects back while an atomic counter stays at or below OBJECT_POOL_SIZE. The counter
 * tracks the queue length separately from the queue itself.
 */
package com.meituan.android.common.holmes.db;

import android.support.annotation.NonNull;

import com.meituan.android.common.holmes.bean.TraceLog;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class ProducerPool {

    public static final int OBJECT_POOL_SIZE = 1000;
    private ConcurrentLinkedQueue<TraceLog> freeList;
    private AtomicInteger size;
    private int pid;

    public ProducerPool() {
        freeList  = new ConcurrentLinkedQueue<>();
        size = new AtomicInteger(0);
        // The process id is read once, and every object handed out by this pool is stamped with
        // it.
        pid = android.os.Process.myPid();
    }

    /**
     * The holder class delays building the instance until getInstance first runs, and JVM class
     * initialization yields exactly one instance even when threads race.
     */
    private static class SubHolder {
        private final static ProducerPool INSTANCE = new ProducerPool();
    }

    public static ProducerPool getInstance() {
        return SubHolder.INSTANCE;
    }

    public TraceLog fetchTraceLog(@NonNull String methodNumber, @NonNull Thread thread, String versionName) {
        TraceLog traceLog = freeList.poll();
        if (traceLog != null) {
            traceLog.methodNumber = methodNumber;
            traceLog.threadName = thread.getName();
            traceLog.threadId = thread.getId();
            traceLog.processId = pid;
            traceLog.versionName = versionName;
            size.decrementAndGet();
        } else {
            traceLog = createObject(methodNumber, thread, versionName);
        }
        return traceLog;
    }

    private TraceLog createObject(@NonNull String methodNumber, @NonNull Thread thread, String versionName) {
        return new TraceLog(methodNumber, versionName, pid, thread.getId(), thread.getName());
    }

    public void recycle(TraceLog traceLog) {
        // The check and the increment are separate steps: at size 1000 the check passes and size
        // becomes 1001, after which single objects are dropped.
        if (traceLog != null && size.get()<=OBJECT_POOL_SIZE) {
            size.incrementAndGet();
            freeList.add(traceLog);
        }
    }

    public void recycle(Collection<TraceLog> traceLog) {
        // The whole collection is added when the count before it is within the limit, so one call
        // can overshoot, for example from 900 to 1400.
        if (traceLog != null && !traceLog.isEmpty() && size.get()<=OBJECT_POOL_SIZE) {
            size.addAndGet(traceLog.size());
            freeList.addAll(traceLog);
        }
    }

    public void clear() {
        freeList.clear();
    }
}
