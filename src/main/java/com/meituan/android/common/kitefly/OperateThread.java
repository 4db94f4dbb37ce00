/*
 * Runs posted Runnables one at a time on this thread's Looper, through a Handler made on first
 * use. start() must come before postTask, because HandlerThread.getLooper() returns null for a
 * thread that is not yet alive. That null is reported to LogProcessor, and any error while posting
 * is logged and reported rather than thrown.
 */
package com.meituan.android.common.kitefly;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.android.common.kitefly.utils.Logw;

public class OperateThread extends HandlerThread {

    /**
     * 在这一个线程中，所有的操作将会是串行执行的
     */
    private Handler mWorkerHandler;

    private LogProcessor mLogProcessor;

    public OperateThread(String name, LogProcessor logProcessor) {
        super(name);
        mLogProcessor = logProcessor;

    }

    public void postTask(Runnable runnable) {
        try {
            if (mWorkerHandler == null) {
                prepareHandler();
            }
            mWorkerHandler.post(runnable);
        } catch (Throwable e) {
            Logw.e("FLY_DEBUG","OperateThread postTask",e);
            if (null != mLogProcessor) {
                mLogProcessor.reportSelf(e);
            }
        }
    }

    /**
     * 用当前线程的Looper创建mWorkerHandler，Looper为空时上报
     */
    public void prepareHandler() {
        Looper looper = getLooper();
        if (looper == null && null != mLogProcessor) {
            mLogProcessor.reportSelf(new IllegalArgumentException("looper is null" + isAlive()));
        }
        mWorkerHandler = new Handler(looper);
    }

}
