package com.meituan.android.mrn.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Lets a thread wait for a result another thread sets (or for its error).
 */
public class ResultWaiter<T> {

    private static final long TIMEOUT_MS = 60000;

    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile T result;
    private volatile Throwable error;

    public void setResult(T value) {
        result = value;
        latch.countDown();
    }

    public void setError(Throwable e) {
        error = e;
        latch.countDown();
    }

    /** The result; rethrows the error set, or throws TimeoutException when none came in time. */
    public T get() throws Throwable {
        if (!latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
            throw new TimeoutException();
        }
        if (error != null) {
            throw error;
        }
        return result;
    }
}
