package com.meituan.android.common.locate.util;

import android.os.Handler;

/**
 * Background work on the SDK pool whose result is handed back on the SDK's worker looper.
 * interruptAsyncTask() from doInBackground drops the result.
 */
public abstract class SimpleAsyncTask<T> {
    private volatile boolean interrupted;

    public abstract T doInBackground(Void... voids);

    public void onPostExecute(T result) {
    }

    public void onPostException(Throwable t) {
    }

    public void interruptAsyncTask() {
        interrupted = true;
    }

    public void execute() {
        run(LocateThreadPool.getInstance());
    }

    /** Same as execute, on the pool that starts a thread at once. */
    public void executeUrgently() {
        run(LocateThreadPool.getInstance());
    }

    private void run(LocateThreadPool pool) {
        final Handler handler = new Handler(FakeMainThread.getInstance().getLooper());
        pool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = doInBackground();
                    if (interrupted) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPostExecute(result);
                        }
                    });
                } catch (final Throwable t) {
                    LogUtils.log(SimpleAsyncTask.class, t);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPostException(t);
                        }
                    });
                }
            }
        });
    }
}
