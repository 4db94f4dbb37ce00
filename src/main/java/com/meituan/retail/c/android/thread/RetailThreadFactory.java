/*
 * Creates unstarted threads named by a prefix plus a running number, using the inherited
 * AtomicLong value as the counter so that concurrent calls get distinct names, such as "io-0" then
 * "io-1".
 */
package com.meituan.retail.c.android.thread;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class RetailThreadFactory extends AtomicLong implements ThreadFactory {

    private String mPrefix;

    public RetailThreadFactory(String prefix) {
        mPrefix = prefix;
    }


    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        Thread thread;
        String threadName = new StringBuilder(mPrefix).append('-').append(getAndIncrement()).toString();
        thread = new Thread(runnable, threadName);
        return thread;
    }
}
