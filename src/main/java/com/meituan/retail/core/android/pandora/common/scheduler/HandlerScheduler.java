/*
 * Runs Runnables on the thread of a given Looper after a delay and hands each posted job back as a
 * Future. schedule wraps the Runnable in a DelayedTask, a FutureTask that keeps the same Handler,
 * then posts it with postDelayed. Cancelling that task pulls it off the Handler queue before
 * marking it cancelled. Each method first asks PatchProxy whether a redirect applies and, if so,
 * returns the dispatched result without running its own body.
 */
package com.meituan.retail.core.android.pandora.common.scheduler;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class HandlerScheduler implements Scheduler {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Bound to the constructor's Looper, and both postDelayed and removeCallbacks go through it,
     * so tasks run on that Looper's thread.
     */
    private Handler handler;

    public HandlerScheduler(Looper looper) {
        if (PatchProxy.isSupport(new Object[]{looper}, this, patchRedirect, false, "bd99ec9c60208d558423aaf412ff8668", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{looper}, this, patchRedirect, false, "bd99ec9c60208d558423aaf412ff8668");
            return;
        }
        handler = new Handler(looper);
    }

    /**
     * The delay is in milliseconds, as postDelayed reads it. get() on the returned Future yields
     * null once the Runnable has run, because the result passed to DelayedTask is null.
     */
    @Override
    public Future<?> schedule(Runnable r, long delay) {
        if (PatchProxy.isSupport(new Object[]{r, new Long(delay)}, this, patchRedirect, false, "bae09b74cc0b7c46d00b34ffab3f7998", 4611686018427387904L)) {
            return (Future) PatchProxy.accessDispatch(new Object[]{r, new Long(delay)}, this, patchRedirect, false, "bae09b74cc0b7c46d00b34ffab3f7998");
        }
        DelayedTask task = new DelayedTask<>(r, null, handler);
        handler.postDelayed(task, delay);
        return task;
    }

    public static class DelayedTask<V> extends FutureTask<V> {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * The same Handler the task was posted to, kept so cancel can remove the task from that
         * queue.
         */
        private Handler handler;

        public DelayedTask(@NonNull Runnable r, V result, Handler handler) {
            super(r, result);
            if (PatchProxy.isSupport(new Object[]{r, result, handler}, this, patchRedirect, false, "bfee9d14e09d28e36026b71cd587f586", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{r, result, handler}, this, patchRedirect, false, "bfee9d14e09d28e36026b71cd587f586");
                return;
            }
            this.handler = handler;
        }

        /**
         * Removing the callback first takes a task that has not yet run off the queue.
         * super.cancel then returns false if the task already finished or was cancelled, and true
         * otherwise.
         */
        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            if (PatchProxy.isSupport(new Object[]{new Byte(mayInterruptIfRunning ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "aa83ea0ebbe24254765db45885576813", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{new Byte(mayInterruptIfRunning ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "aa83ea0ebbe24254765db45885576813");
            }
            handler.removeCallbacks(this);
            return super.cancel(mayInterruptIfRunning);
        }
    }
}
