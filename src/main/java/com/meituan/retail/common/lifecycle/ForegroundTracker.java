/*
 * Decides whether the app as a whole is in the foreground by counting started and resumed
 * activities through lifecycle callbacks on one shared instance. On the resume that raises
 * resumeCount to 1, if pendingForeground is set, onForeground fires. When resumeCount drops to 0,
 * a task is posted 700 ms later that re-arms pendingForeground and fires onBackground if no
 * activity is started. Stops also run the background check directly, and a quick resume cancels
 * the posted task. Listeners are called in the order they were added, and none can be removed.
 */
package com.meituan.retail.common.lifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on create and cleared on destroy only, so it is the most recently created activity that
     * still exists, not necessarily the one on screen.
     */
    private Activity currentActivity;
    private boolean isBackgrounded;
    private boolean isIdle;
    private List<ForegroundListener> listeners;
    private Handler mainHandler;
    /**
     * True means the next resume that raises resumeCount from 0 to 1 fires onForeground, and it
     * also allows onBackground to be dispatched. It starts true, so the first resume after launch
     * fires onForeground.
     */
    private boolean pendingForeground;
    private int resumeCount;
    private int startCount;
    /**
     * Example of switching from A to B: A pauses (resumeCount 0, task posted), B starts
     * (startCount 2), B resumes (resumeCount 1, task removed), A stops (startCount 1, no
     * dispatch). On Home instead, the task runs 700 ms later with both counts 0, sets
     * pendingForeground and fires onBackground.
     */
    private Runnable foregroundCheckTask;

    private ForegroundTracker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        this.startCount = 0;
        this.resumeCount = 0;
        this.pendingForeground = true;
        this.isIdle = true;
        this.isBackgrounded = true;
        this.foregroundCheckTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                    return;
                }
                ForegroundTracker.triggerResetForegroundFlag(ForegroundTracker.this);
                ForegroundTracker.triggerDispatchBackground(ForegroundTracker.this);
            }
        };
        this.listeners = new ArrayList();
        // Bound to the main looper, so the delayed check runs on the main thread, the same thread
        // that delivers activity callbacks.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ForegroundTracker getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (ForegroundTracker) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "");
        }
        // The holder's static field is built on first access, when the JVM initializes the holder
        // class, so one instance is created lazily and shared by every caller.
        return SingletonHolder.get();
    }

    /**
     * The posted Runnable reaches the private resetForegroundFlag through this static method, and
     * the one below does the same for dispatchBackgroundIfIdle.
     */
    public static void triggerResetForegroundFlag(ForegroundTracker tracker) {
        tracker.resetForegroundFlag();
    }

    public static void triggerDispatchBackground(ForegroundTracker tracker) {
        tracker.dispatchBackgroundIfIdle();
    }

    public void addListener(ForegroundListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "");
        } else if (listener != null) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "");
        } else {
            this.currentActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "");
        } else {
            incrementStartCount();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "");
        } else {
            handleForeground();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "");
        } else {
            decrementResumeCount();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "");
        } else {
            decrementStartCount();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when it points at the destroyed activity, so a newer
        // activity stored by onActivityCreated is kept.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    public void incrementStartCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        this.startCount++;
        // isIdle becomes false on the first start after a background dispatch and is set back to
        // true only in dispatchBackgroundIfIdle.
        if (this.startCount == 1 && this.isIdle) {
            this.isIdle = false;
        }
    }

    public void handleForeground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        this.resumeCount++;
        // Only the 0 to 1 transition matters; a second resumed activity, or any later count, does
        // nothing here.
        if (this.resumeCount != 1) {
            return;
        }
        if (this.pendingForeground) {
            this.pendingForeground = false;
            this.isBackgrounded = false;
            for (ForegroundListener listener : this.listeners) {
                listener.onForeground();
            }
            return;
        }
        // A quick pause/resume (e.g. switching activities) cancels the pending background check
        this.mainHandler.removeCallbacks(this.foregroundCheckTask);
    }

    public void decrementResumeCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        this.resumeCount--;
        if (this.resumeCount == 0) {
            // Delay the background check so activity transitions are not seen as leaving the app
            this.mainHandler.postDelayed(this.foregroundCheckTask, 700);
        }
    }

    public void decrementStartCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        this.startCount--;
        // Right after a stop, pendingForeground is usually still false, so nothing is dispatched
        // and the delayed task makes the final call. Here it fires only if that task has already
        // re-armed the flag.
        dispatchBackgroundIfIdle();
    }

    private void resetForegroundFlag() {
        // If an activity resumed during the 700 ms delay, resumeCount is above 0 and the flag
        // stays false, so the background dispatch that follows is suppressed.
        if (this.resumeCount == 0) {
            this.pendingForeground = true;
        }
    }

    private void dispatchBackgroundIfIdle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else if (this.startCount == 0 && this.pendingForeground) {
            this.isBackgrounded = true;
            for (ForegroundListener listener : this.listeners) {
                listener.onBackground();
            }
            this.isIdle = true;
        }
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public static class SingletonHolder {
        @SuppressLint({"StaticFieldLeak"})
        private static final ForegroundTracker INSTANCE = new ForegroundTracker();

        public static ForegroundTracker get() {
            return INSTANCE;
        }
    }
}
