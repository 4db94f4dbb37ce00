/*
 * Tracks a log collector's lifecycle with two flags, active and running, and changes them only
 * inside synchronized transition methods that lock the instance. onCreate activates the collector
 * once, calls the onStart hook, then calls onDestroy, which sets running and fires onResume2.
 * onPause clears running and fires onPause2. On an active collector, onResume first calls onPause,
 * then clears active and calls onStop. Subclasses override the empty hooks onStart, onStop,
 * onPause2 and onResume2. Errors go to an ErrorHandler, which by default prints the stack trace.
 */
package com.meituan.android.mrn.logCollector;

import android.support.annotation.CallSuper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractLogCollector implements LifecycleListener {

    /**
     * Patch slot read by every PatchProxy.isSupport check in this class; when a patch is
     * registered for a method, the call goes through accessDispatch and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    // 保证自身是线程安全的
    // LifeCycle表示的是当前日志收集器的一个生命周期
    private boolean active;
    // Active/Running 表示日志收集器的两个状态
    private boolean running;
    private ErrorHandler errorHandler;

    public AbstractLogCollector() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "bd7eb47d731e9303cf08998710ca9493", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "bd7eb47d731e9303cf08998710ca9493");
            return;

        }

        // Every collector starts inactive and not running, and gets a DefaultErrorHandler so
        // handleError has a target from the start.
        running = false;
        active = false;
        errorHandler = new DefaultErrorHandler();
    }

    @CallSuper
    @Override
    public synchronized void onCreate() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "f6f0122a201166c03e16570a2b300ce1", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "f6f0122a201166c03e16570a2b300ce1");
            return;

        }

        // The guard makes repeated onCreate calls do nothing; on the first call onDestroy sees
        // active true and running false, so activating also starts running and fires onResume2.
        if (!active) {
            active = true;
            onStart();
            onDestroy();
        }
    }

    @CallSuper
    @Override
    public synchronized void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "788ed3c5926c42c0928e73af9213b68b", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "788ed3c5926c42c0928e73af9213b68b");
            return;

        }

        // Example: when active and running, onPause clears running and fires onPause2; if that
        // throws, handleError gets the Throwable, and active is still cleared and onStop still
        // runs.
        if (active) {
            try {
                onPause();
            } catch (Throwable e) {
                handleError(e);
            }
            active = false;
            onStop();
        }
    }

    @CallSuper
    @Override
    public synchronized void onPause() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "47cca7397d9243319d09880c9ecb8135", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "47cca7397d9243319d09880c9ecb8135");
            return;

        }

        // Only a running collector changes here, so a second call does nothing and onPause2 fires
        // once per run.
        if (running) {
            running = false;
            onPause2();
        }
    }

    @CallSuper
    @Override
    public synchronized void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "4a9e99d43a7c071399da633b985c5431", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "4a9e99d43a7c071399da633b985c5431");
            return;

        }

        // Requires active, so after onResume has cleared active this does nothing until onCreate
        // runs again.
        if (active && !running) {
            running = true;
            onResume2();
        }
    }

    @CallSuper
    public boolean isRunning() {
        // Returns true only when both flags are set.
        return active && running;
    }

    @CallSuper
    public boolean isActive() {
        return active;
    }

    @CallSuper
    public void handleError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, "effb4a7d76c5bfcea346d96472c660a8", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, "effb4a7d76c5bfcea346d96472c660a8");
            return;

        }

        // If errorHandler is null, the Throwable is dropped without any output.
        if (errorHandler != null) {
            errorHandler.handleError(e);
        }
    }


    @CallSuper
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "e992114e37f7fa110a1c67608fd5b64b", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "e992114e37f7fa110a1c67608fd5b64b");
            return;

        }

    }

    /**
     * Hook that onResume calls after active is cleared, even if onPause threw.
     */
    @CallSuper
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "b28324642d8f8dfea3e2b89b6320ce52", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "b28324642d8f8dfea3e2b89b6320ce52");
            return;

        }

    }

    /**
     * Hook that onPause calls after running is cleared.
     */
    @CallSuper
    public void onPause2() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "f7bf4b5e6be8c8e1f57af563f7a0beda", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "f7bf4b5e6be8c8e1f57af563f7a0beda");
            return;

        }

    }

    /**
     * Hook that onDestroy calls after running is set.
     */
    @CallSuper
    public void onResume2() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "50548d17ab92c425658bb1224dddadda", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "50548d17ab92c425658bb1224dddadda");
            return;

        }

    }


    /**
     * A single callback that receives every Throwable given to handleError, including ones thrown
     * by onPause during onResume.
     */
    public interface ErrorHandler {
        void handleError(Throwable e);
    }


    public static class DefaultErrorHandler implements ErrorHandler {

        public static ChangeQuickRedirect quickRedirect;

        /**
         * Private, so only code inside AbstractLogCollector, such as its constructor, can create
         * one.
         */
        private DefaultErrorHandler() {
        }

        @Override
        public void handleError(Throwable e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, "3a8aaba37b57c6cdfd08c3ed1c62e94a", 4611686018427387904L)){
                PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, "3a8aaba37b57c6cdfd08c3ed1c62e94a");
                return;

            }

            // Prints to standard error and does not rethrow, so the caller carries on.
            e.printStackTrace();
        }
    }

}
