/*
 * Passes batches of logs from callers to a LogProcessor through a queue that holds at most five
 * batches. A call to reportThtottle posts the batch to the producer thread, whose task runs
 * throttleInner. That method takes the shared fair lock, waits on notFull while five batches are
 * queued, then enqueues the batch and signals notEmpty. The consumer thread, started in the
 * constructor, loops: it waits on notEmpty until a batch is present, dequeues it, signals notFull
 * and hands the batch to the processor after releasing the lock. Errors are logged and, when a
 * processor is set, sent to its reportSelf.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;

import com.meituan.android.common.kitefly.utils.Logw;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 批量日志的上报队列，队列满时阻塞生产者
 */
public class ThrottlerBatch {

    /**
     * Capacity of logQueues counted in batches, not in logs: with five batches already queued, a
     * sixth producer task waits until the consumer removes one.
     */
    private static final int QUEUE_SIZE = 5;

    /**
     * Every size check and change is made while lock is held, so the bound of QUEUE_SIZE comes
     * from the lock and conditions, not from this concurrent queue.
     */
    private ConcurrentLinkedQueue<List<Log>> logQueues;
    private Context mContext;
    /**
     * Guards logQueues together with its two conditions: notFull wakes a waiting producer and
     * notEmpty wakes the waiting consumer.
     */
    private ReentrantLock lock;
    private Condition notFull;
    private Condition notEmpty;
    /**
     * Assigned only after the consumer task has been posted, which is why the error paths check it
     * for null before calling reportSelf.
     */
    private LogProcessor mLogProcessor;

    private OperateThread mConsumer;
    private OperateThread productor;

    public static ChangeQuickRedirect changeQuickRedirect;

    public ThrottlerBatch(Context context, final LogProcessor logProcessor) {
        // When PatchProxy.isSupport returns true, the call goes to accessDispatch and none of the
        // setup below runs; the other methods follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{context, logProcessor}, this, changeQuickRedirect, false, "398ef5db028228156f11f07f63df4a98", 4611686018427387904L, new Class[]{Context.class, LogProcessor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, logProcessor}, this, changeQuickRedirect, false, "398ef5db028228156f11f07f63df4a98", new Class[]{Context.class, LogProcessor.class}, Void.TYPE);
        } else {
            logQueues = new ConcurrentLinkedQueue<>();
            mContext = context;
            lock = new ReentrantLock(true);//使用公平锁
            notEmpty = lock.newCondition();
            notFull = lock.newCondition();
            // Each thread has prepareHandler called right after start and before any task is
            // posted to it.
            if (productor == null) {
                productor = new OperateThread("productor", logProcessor);
                productor.start();
                productor.prepareHandler();
            }
            if (mConsumer == null) {
                mConsumer = new OperateThread("consumer", logProcessor);
                mConsumer.start();
                mConsumer.prepareHandler();
                // This task loops without returning, so it keeps the consumer thread busy until a
                // Throwable escapes the outer try.
                mConsumer.postTask(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62edebbf860bd91b80dd6b534dd47382", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62edebbf860bd91b80dd6b534dd47382", new Class[0], Void.TYPE);
                        } else {
                            try {
                                while (true) {
                                    List<Log> log = null;
                                    final ReentrantLock lock = ThrottlerBatch.this.lock;
                                    try {
                                        lock.lockInterruptibly();
                                    } catch (InterruptedException e3) {
                                    }
                                    try {
                                        // The size is checked again after every await, because
                                        // await may return without a signal.
                                        while (true) {
                                            if (logQueues.size() != 0) break;
                                            notEmpty.await();
                                        }
                                        log = logQueues.poll();
                                        // Frees one slot, so a producer blocked at full capacity
                                        // can add its batch.
                                        notFull.signal();
                                    } finally {
                                        lock.unlock();
                                    }
                                    // Processing runs after the unlock, so a slow process call
                                    // does not stop producers from filling the queue up to five
                                    // batches.
                                    if (log != null && logProcessor != null) {
                                        // A failure in one batch is logged and reported, and the
                                        // loop goes on to the next batch.
                                        try {
                                            logProcessor.process(log);
                                        } catch (Throwable e) {
                                            Logw.e("FLY_DEBUG", "Throttler mConsumer", e);
                                            if (mLogProcessor != null) {
                                                mLogProcessor.reportSelf(e);
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                // Reached when something outside the per-batch try fails, for
                                // example an interrupted await; the consumer loop has then ended.
                                Logw.e("FLY_DEBUG", "Throttler mConsumer", e);
                                if (mLogProcessor != null) {
                                    mLogProcessor.reportSelf(e);
                                }
                            }
                        }
                    }
                });
            }
            mLogProcessor = logProcessor;
        }
    }

    private void throttleInner(final List<Log> in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "5c998d237a50d6faf7ae2cdc2f6befe1", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "5c998d237a50d6faf7ae2cdc2f6befe1", new Class[]{List.class}, Void.TYPE);
        } else if (in != null) {
            try {
                final ReentrantLock lock = ThrottlerBatch.this.lock;
                try {
                    lock.lockInterruptibly();
                } catch (InterruptedException ignore) {
                }
                try {
                    Logw.i("FLY_DEBUG", "logQueues's length" + logQueues.size());
                    // Rechecked after each wakeup; the producer holds the lock here only while not
                    // waiting, since await releases it.
                    while (QUEUE_SIZE == logQueues.size()) {
                        judgeIsRefuse();
                        notFull.await();
                    }
                    // Offer on this unbounded queue does not fail; the wait above is what keeps
                    // the size at or below QUEUE_SIZE.
                    logQueues.offer(in);
                    notEmpty.signal();
                } finally {
                    lock.unlock();
                }

            } catch (Throwable e) {
                Logw.e("FLY_DEBUG", "Throttler productor", e);
                if (mLogProcessor != null) {
                    mLogProcessor.reportSelf(e);
                }
            }
        }
    }

    public void reportThtottle(final List<Log> in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "4235e7b80600bee560b482af452b64b8", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "4235e7b80600bee560b482af452b64b8", new Class[]{List.class}, Void.TYPE);
        } else {
            // Returns at once; any wait for free space happens on the producer thread, not on the
            // caller's thread.
            productor.postTask(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6bffbb518c75a744aec3541c0238f01", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6bffbb518c75a744aec3541c0238f01", new Class[0], Void.TYPE);
                    } else {
                        throttleInner(in); //线程运行subrunnable
                    }
                }
            });
        }
    }

    private void judgeIsRefuse() {
    }
}
