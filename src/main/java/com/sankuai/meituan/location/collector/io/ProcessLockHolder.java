/*
 * Takes an inter-process file lock on a lock file chosen from the Context, and lets other threads
 * wait until the attempt settles. acquireLock builds a RetryTask whose body calls
 * FileLockUtil.tryLock and stores the handle in processLock. On success the body counts down the
 * shared static readyLatch and stops the task. The onFinish callback also counts the latch down,
 * so awaitReady callers are freed whether or not the lock was won, and awaitReady blocks for at
 * most five seconds.
 */
package com.sankuai.meituan.location.collector.io;

import android.content.Context;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.location.collector.io.util.FileLockUtil;
import com.sankuai.meituan.location.collector.utils.RetryTask;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ProcessLockHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one latch with count 1 serves every instance; once it reaches zero it stays open
     * and later awaitReady calls return at once.
     */
    private static CountDownLatch readyLatch = new CountDownLatch(1);
    /**
     * Volatile, so a handle written on the retry task's thread is seen by other threads; it stays
     * null until a tryLock attempt returns a non-null handle.
     */
    private volatile FileLockUtil.LockHandle processLock;
    private RetryTask lockTask;

    public ProcessLockHolder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support, the call goes to accessDispatch and the body below is
        // skipped; the same guard opens each method here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8b5500db091b6cee25b2706ffcf89776", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8b5500db091b6cee25b2706ffcf89776");
            return;
        }
        this.processLock = null;
    }

    /**
     * These static accessors let the anonymous Runnables inside acquireLock reach instance and
     * static state.
     */
    public static FileLockUtil.LockHandle getProcessLock(ProcessLockHolder holder) {
        return holder.processLock;
    }

    public static FileLockUtil.LockHandle setProcessLock(ProcessLockHolder holder, FileLockUtil.LockHandle processLock) {
        holder.processLock = processLock;
        return processLock;
    }

    public static RetryTask getLockTask(ProcessLockHolder holder) {
        return holder.lockTask;
    }

    public static CountDownLatch getReadyLatch() {
        return readyLatch;
    }

    public static void awaitReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "722f01c147a6346eb9a8d24c8e4ef641", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "722f01c147a6346eb9a8d24c8e4ef641");
            return;
        }
        try {
            // The result of await is ignored, so callers cannot tell from this method whether the
            // lock was taken; an interrupt is logged and the method returns early.
            readyLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtils.log(e);
        }
    }

    public void acquireLock(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "307cd60798cc18a2ec26a98757345fe9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "307cd60798cc18a2ec26a98757345fe9");
            return;
        }
        final File file = LockFiles.getLockFile(context);
        // With no lock file, no task is created, lockTask stays null and the latch is never
        // counted down here, so awaitReady waits its full five seconds.
        if (file == null) {
            LogUtils.d("ProcessLockHolder got lock fail:null");
        } else {
            // Repeatedly try to take the file lock; waiters are released on success or when the task gives up.
            this.lockTask = new RetryTask().setInterval(1000).setTask(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "1c05c5a90d983ef90f57dbf1c654aa29", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "1c05c5a90d983ef90f57dbf1c654aa29");
                        return;
                    }
                    // Each attempt overwrites processLock, so a failed try leaves it null, and the
                    // null check below treats that as failure.
                    ProcessLockHolder.setProcessLock(ProcessLockHolder.this, FileLockUtil.tryLock(file));
                    if (ProcessLockHolder.getProcessLock(ProcessLockHolder.this) != null) {
                        ProcessLockHolder.getReadyLatch().countDown();
                        // lockTask is assigned before start() is called, so it is already set when
                        // the body runs; stopping it ends further attempts after a success.
                        ProcessLockHolder.getLockTask(ProcessLockHolder.this).stop();
                        LogUtils.d("ProcessLockHolder got self lock success");
                        return;
                    }
                    LogUtils.d("ProcessLockHolder got self lock failed,will retry");
                }
            }).setOnFinish(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "ed6527f8d13691af88a34f5721b6ef0f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "ed6527f8d13691af88a34f5721b6ef0f");
                        return;
                    }
                    // If every attempt failed, the count is still 1 and this drops it to 0 so
                    // waiters are freed; after a success the count is already 0 and nothing
                    // changes.
                    if (ProcessLockHolder.getReadyLatch().getCount() > 0) {
                        ProcessLockHolder.getReadyLatch().countDown();
                    }
                }
            }).setMaxTimes(5L);
            // start is called only after the body, onFinish and limits are set, so the body's
            // getLockTask call sees the finished task.
            this.lockTask.start();
        }
    }
}
