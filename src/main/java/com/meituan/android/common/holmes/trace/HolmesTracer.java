/*
 * Central switch for tracing, kept as a single instance created on first use. It holds three
 * volatile flags, all true after construction, and hands queries to the trace database manager or
 * the trace controller. Turning tracing off, through setEnabled or through reportError,
 * unregisters the activity lifecycle listener from the application context and shuts the
 * controller down. While tracing is on, each activity stop makes the listener flush the tracer,
 * which queues a record of task type 1 through the controller. When no controller exists,
 * thread-name queries fall back to shared storage.
 */
package com.meituan.android.common.holmes.trace;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.common.holmes.HolmesState;
import com.meituan.android.common.holmes.HolmesStorage;
import com.meituan.android.common.holmes.Reporter;
import com.meituan.android.common.holmes.bean.TraceLog;
import com.meituan.android.common.holmes.db.TraceDBManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Set;

public class HolmesTracer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, and the JVM's
     * class-initialization rules make that creation happen only once, even across threads.
     */
    public static class SingletonHolder {
        private static final HolmesTracer INSTANCE = new HolmesTracer();

        public static HolmesTracer getInstance() {
            return INSTANCE;
        }
    }


    /**
     * Volatile, so a change made by setEnabled on one thread is seen by the lifecycle callback and
     * other readers without locking.
     */
    private volatile boolean enabled;
    private volatile boolean uploadEnabled;
    private volatile boolean running;

    private TraceController traceController;
    private ActivityLifecycleListener lifecycleCallbacks;

    public static HolmesTracer getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If a redirect is installed and reports support for this call, its dispatched result
        // replaces the normal path; every method in these files opens with the same guard.
        if (PatchProxy.isSupport(args, null, redirect, true, "c60815edecd8b632b347d55b13e0d3bc", 4611686018427387904L)) {
            return (HolmesTracer) PatchProxy.accessDispatch(args, null, redirect, true, "c60815edecd8b632b347d55b13e0d3bc");
        }
        return SingletonHolder.getInstance();
    }

    /**
     * Private, so the only instance comes from the holder. Every flag starts true, so tracing
     * stays on until setEnabled(false) or reportError(e, false) turns it off.
     */
    private HolmesTracer() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cb93feaa679b78ab6a8d45dd4b8ccdcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cb93feaa679b78ab6a8d45dd4b8ccdcb");
            return;
        }
        enabled = true;
        uploadEnabled = true;
        running = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        Object[] args = {new Byte(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "26e870ab2ff9b81783c9c7f1800fd9ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "26e870ab2ff9b81783c9c7f1800fd9ae");
            return;
        }
        this.enabled = enabled;
        // Turning tracing off also removes the lifecycle callbacks and shuts the controller down.
        // Turning it back on only sets the flag, because nothing in this method registers the
        // listener again or restarts the controller.
        if (!enabled) {
            unregisterCallbacks();
        }
    }

    /**
     * 分页查询数据库中的 trace 记录
     */
    public List<List<TraceLog>> queryTraces(String logDate, int pageSize, int page, int lastCount) {
        Object[] args = {logDate, new Integer(pageSize), new Integer(page), new Integer(lastCount)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c9adc758718dd8fcabd30c970b9b5310", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, false, "c9adc758718dd8fcabd30c970b9b5310");
        }
        return TraceDBManager.getInstance().queryTraces(logDate, pageSize, page, lastCount);
    }

    /**
     * @return 获取数据库路径
     */
    public String getDatabasePath() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "79adee8feaaeb541b9cc7c9d8ac9ad37", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "79adee8feaaeb541b9cc7c9d8ac9ad37");
        }
        return TraceDBManager.getInstance().getDatabasePath();
    }

    /**
     * @return 获取收集的条数
     */
    public int getTraceCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a099a7d7328f03f544a2a2231b371256", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "a099a7d7328f03f544a2a2231b371256");
        }
        return TraceDBManager.getInstance().getTraceCount();
    }

    /**
     * @return 线程名集合
     */
    public Set<String> getThreadNames() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "bcbf369892c4464e37f5df2f98269c12", 4611686018427387904L)) {
            return (Set) PatchProxy.accessDispatch(args, this, redirect, false, "bcbf369892c4464e37f5df2f98269c12");
        }
        // With no controller, the set comes straight from HolmesStorage's getMethodNumbers. The
        // controller route reaches the same set through TraceExecutor, but it returns null when
        // the controller has no executor.
        if (traceController == null) {
            return HolmesStorage.getInstance().getMethodNumbers();
        }

        return traceController.getThreadNames();
    }

    private void unregisterCallbacks() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "42c9d50aed56cf8afa59a297ced1ffae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "42c9d50aed56cf8afa59a297ced1ffae");
            return;
        }
        // The listener can only be removed through an Application context. If the context is null
        // or is some other Context, the callbacks stay registered, but the controller below is
        // still shut down.
        if (HolmesState.getContext() != null && HolmesState.getContext() instanceof Application) {
            if (lifecycleCallbacks != null) {
                ((Application) HolmesState.getContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }

        if (traceController != null) {
            traceController.shutdown();
        }
    }

    private void flushPending() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c605249f2d296e35b5b82c845e7b66a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c605249f2d296e35b5b82c845e7b66a2");
            return;
        }
        // A flush happens only while tracing is enabled and a controller exists. logTaskType
        // queues a record with taskType 1 and taskId -1, and the record is dropped if the bounded
        // queue is full; the boolean result is ignored here.
        if (isEnabled()) {
            if (traceController != null) {
                traceController.logTaskType(1);
            }
        }
    }


    /**
     * Of all the activity events, only the stop event does real work: it passes tracer to
     * flushTracer. Creation runs only the patch guard, and the other callbacks are empty. tracer
     * must be assigned before any activity stops, because flushTracer dereferences it.
     */
    public static class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        public static ChangeQuickRedirect changeQuickRedirect;
        public HolmesTracer tracer;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Object[] args = {activity, savedInstanceState};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "ca417bb0637e6beb7b046fd27c6a5b2b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "ca417bb0637e6beb7b046fd27c6a5b2b");
                return;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            Object[] args = {activity};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "ed82f67fca2c49eab95352ce927a18aa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "ed82f67fca2c49eab95352ce927a18aa");
                return;
            }
            flushTracer(tracer);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * Static entry point for the listener; it calls the given tracer's flushPending directly, so
     * tracer must be non-null.
     */
    public static void flushTracer(HolmesTracer tracer) {
        tracer.flushPending();
    }

    public void reportError(final Throwable e, boolean write) {
        Object[] args = {e, new Byte(write ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "514d495719f8d77aed111d4dc96a751a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "514d495719f8d77aed111d4dc96a751a");
            return;
        }
        // write becomes the enabled state before the error goes to Reporter. For example,
        // reportError(e, false) disables tracing and tears down the callbacks and controller
        // first, while reportError(e, true) keeps tracing on or sets the flag again.
        setEnabled(write);
        Reporter.report(e);
    }

}
