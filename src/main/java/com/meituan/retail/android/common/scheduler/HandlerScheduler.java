/*
 * Runs tasks on the thread of a given Looper by posting them to a Handler with a delay, and
 * returns a Future whose cancel also takes the pending post off the queue. HandlerFuture is the
 * FutureTask that is both posted as the Runnable and returned to the caller, so running and
 * cancelling act on the same object.
 */
package com.meituan.retail.android.common.scheduler;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class HandlerScheduler implements Scheduler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the looper given to the constructor; tasks of this scheduler run on that looper's
     * thread.
     */
    private Handler handler;

    public HandlerScheduler(Looper looper) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{looper}, this, changeQuickRedirect2, false, "d93f84f2c4a40905913f9900548eb953", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{looper}, this, changeQuickRedirect2, false, "d93f84f2c4a40905913f9900548eb953");
        } else {
            this.handler = new Handler(looper);
        }
    }

    @Override // com.meituan.retail.android.common.scheduler.Scheduler
    public Future<?> schedule2(Runnable runnable, long j) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{runnable, new Long(j)}, this, changeQuickRedirect2, false, "b4f5c8d1ecce58a88d39a630506b3050", 4611686018427387904L)) {
            return (Future) PatchProxy.accessDispatch(new Object[]{runnable, new Long(j)}, this, changeQuickRedirect2, false, "b4f5c8d1ecce58a88d39a630506b3050");
        }
        // The null result means get() yields null once the runnable has finished.
        HandlerFuture handlerFuture = new HandlerFuture(runnable, null, this.handler);
        // The delay j is in milliseconds; a FutureTask is itself a Runnable, so the handler calls
        // its run, which runs the task and completes the future.
        this.handler.postDelayed(handlerFuture, j);
        return handlerFuture;
    }

    public static class HandlerFuture<V> extends FutureTask<V> {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The same handler the future was posted to, needed so cancel can remove the post.
         */
        private Handler handler;

        public HandlerFuture(@NonNull Runnable runnable, V v, Handler handler) {
            super(runnable, v);
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{runnable, v, handler}, this, changeQuickRedirect2, false, "8f56d8dd5b5737563e843ec304a26f8e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{runnable, v, handler}, this, changeQuickRedirect2, false, "8f56d8dd5b5737563e843ec304a26f8e");
            } else {
                this.handler = handler;
            }
        }

        @Override // java.util.concurrent.FutureTask, java.util.concurrent.RunnableFuture, java.util.concurrent.Future
        public boolean cancel(boolean z) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect2, false, "d6eb640d40be51b71b4aa69686c7b122", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect2, false, "d6eb640d40be51b71b4aa69686c7b122")).booleanValue();
            }
            // Removing the queued post first stops the handler from later calling run;
            // super.cancel then marks the future cancelled and returns its usual result.
            this.handler.removeCallbacks(this);
            return super.cancel(z);
        }
    }
}
