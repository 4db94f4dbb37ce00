/*
 * Throttles whole batches of logs. submit hands each list to a producer thread, which waits while
 * five batches are already queued and otherwise adds the list to a queue guarded by a fair lock
 * with notEmpty and notFull conditions. A consumer thread started in the constructor waits for a
 * batch, removes it, signals the producer and passes the list to LogProcessor.reportLogs outside
 * the lock. Failures on either side are logged and forwarded to LogProcessor.handleError, and
 * neither thread stops because of them.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;

import com.meituan.android.common.kitefly.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BatchThrottler {
    /**
     * Every method here first asks PatchProxy whether this field redirects the call; if it does,
     * PatchProxy.accessDispatch handles the call and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds at most five batches. Each size check and each change happens with lock held, so the
     * full and empty tests agree with the waits on notFull and notEmpty.
     */
    private ConcurrentLinkedQueue<List<Log>> batchQueue;
    private Context context;
    private ReentrantLock lock;
    private Condition notEmpty;
    private Condition notFull;
    private OperateThread productorThread;
    private OperateThread consumerThread;
    private LogProcessor callback;

    public BatchThrottler(Context context, LogProcessor callback) {
        Object[] objArr = {context, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "398ef5db028228156f11f07f63df4a98", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "398ef5db028228156f11f07f63df4a98");
            return;
        }
        this.batchQueue = new ConcurrentLinkedQueue();
        this.context = context;
        // Fair mode hands the lock to waiting threads in the order they waited. notEmpty wakes the
        // consumer and notFull wakes the producer.
        this.lock = new ReentrantLock(true);
        this.notEmpty = this.lock.newCondition();
        this.notFull = this.lock.newCondition();
        // Both thread fields are still null in a fresh object, so every construction starts its
        // own producer and consumer thread.
        if (this.productorThread == null) {
            this.productorThread = new OperateThread("productor", callback);
            this.productorThread.start();
            this.productorThread.initHandler();
        }
        if (this.consumerThread == null) {
            this.consumerThread = new OperateThread("consumer", callback);
            this.consumerThread.start();
            this.consumerThread.initHandler();
            // The consumer task loops forever; an error is reported and the loop carries on with
            // the next batch.
            this.consumerThread.post(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "62edebbf860bd91b80dd6b534dd47382", RobustBitConfig.DEFAULT_VALUE)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "62edebbf860bd91b80dd6b534dd47382");
                        return;
                    }
                    while (true) {
                        try {
                            List list = null;
                            ReentrantLock queueLock = BatchThrottler.this.lock;
                            try {
                                queueLock.lockInterruptibly();
                            } catch (InterruptedException e) {
                            }
                            try {
                                // Rechecking in a loop means that a wakeup which still finds the
                                // queue empty simply waits again.
                                while (BatchThrottler.this.batchQueue.size() == 0) {
                                    BatchThrottler.this.notEmpty.await();
                                }
                                list = (List) BatchThrottler.this.batchQueue.poll();
                                // Frees one of the five slots, so a producer waiting on a full
                                // queue can add its batch.
                                BatchThrottler.this.notFull.signal();
                            } finally {
                                queueLock.unlock();
                            }
                            // The report runs after the unlock, so a slow upload does not hold the
                            // lock that the producer needs to queue more batches.
                            if (list != null && callback != null) {
                                callback.reportLogs(list);
                            }
                        } catch (Throwable th) {
                            Logger2.debug("FLY_DEBUG", "Throttler mConsumer", th);
                            if (BatchThrottler.this.callback != null) {
                                BatchThrottler.this.callback.handleError(th);
                            }
                            continue;
                        }
                    }
                }
            });
        }
        // This field is assigned only after both threads are running. The consumer's report path
        // uses the constructor argument, while its error path reads this field.
        this.callback = callback;
    }

    private void offerBatch(List<Log> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5c998d237a50d6faf7ae2cdc2f6befe1", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5c998d237a50d6faf7ae2cdc2f6befe1");
        } else if (list != null) {
            try {
                ReentrantLock reentrantLock = this.lock;
                try {
                    reentrantLock.lockInterruptibly();
                } catch (InterruptedException e) {
                }
                try {
                    Logger2.debug("FLY_DEBUG", "logQueues's length" + this.batchQueue.size());
                    // At five queued batches this thread waits on notFull until the consumer polls
                    // one. onQueueFull runs before every wait, including after a wakeup that still
                    // finds five batches.
                    while (5 == this.batchQueue.size()) {
                        onQueueFull();
                        this.notFull.await();
                    }
                    this.batchQueue.offer(list);
                    // Wakes the consumer if it is waiting on an empty queue.
                    this.notEmpty.signal();
                } finally {
                    reentrantLock.unlock();
                }
            } catch (Throwable th) {
                Logger2.debug("FLY_DEBUG", "Throttler productor", th);
                if (this.callback != null) {
                    this.callback.handleError(th);
                }
            }
        }
    }

    /**
     * Only posts a task and returns, so the caller never takes the queue lock; any wait for space
     * happens on the producer thread.
     */
    public void submit(final List<Log> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4235e7b80600bee560b482af452b64b8", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4235e7b80600bee560b482af452b64b8");
            return;
        }
        this.productorThread.post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            public void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e6bffbb518c75a744aec3541c0238f01", RobustBitConfig.DEFAULT_VALUE)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e6bffbb518c75a744aec3541c0238f01");
                    return;
                }
                BatchThrottler.this.offerBatch(list);
            }
        });
    }

    /**
     * An empty hook that runs while the lock is held, each time the producer finds the queue full.
     * Any work added here also delays the consumer, which needs the same lock to poll.
     */
    private void onQueueFull() {
    }
}
