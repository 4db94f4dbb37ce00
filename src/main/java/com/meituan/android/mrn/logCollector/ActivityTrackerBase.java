/*
 * Tracks activity lifecycle for a log collector by registering a callback object on the
 * Application when the collector starts and removing it when it stops. The nested observer
 * forwards each platform callback to a matching overridable hook on its owner. The started hook
 * records the activity in a weak reference, which getActivity reads. Registration needs a subclass
 * to enable it and to supply an Application; with the defaults here, neither holds.
 */
package com.meituan.android.mrn.logCollector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * 对Activity的状态做追踪的类
 */
public abstract class ActivityTrackerBase extends AbstractLogCollector {
    public @Nullable
    Application getApplication() {
        return null;
    }

    public boolean isRegisterEnabled() {
        return false;
    }

    public void onRegistered() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Both checks must pass before anything is registered, and onRegistered runs only after
        // registration has actually happened.
        if (isRegisterEnabled()) {
            Application app = getApplication();
            if (app != null) {
                // A new observer is built on each start, so the field keeps the observer from the
                // latest registration, which onStop later removes.
                this.lifecycleObserver = new ActivityLifecycleObserver(this);
                app.registerActivityLifecycleCallbacks(this.lifecycleObserver);
                onRegistered();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // This runs whenever an Application is available, whether or not isRegisterEnabled was
        // true, and it passes whatever observer onStart stored.
        Application app = getApplication();
        if (app != null) {
            app.unregisterActivityLifecycleCallbacks(this.lifecycleObserver);
        }
    }

    private ActivityLifecycleObserver lifecycleObserver;

    public static class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

        private ActivityTrackerBase owner;

        public ActivityLifecycleObserver(ActivityTrackerBase owner) {
            this.owner = owner;
        }

        @Override
        public void onActivityCreated(Activity act, Bundle bundle) {
            // Each callback checks owner for null before forwarding, so an observer created with a
            // null owner ignores every event.
            if (owner != null) {
                owner.onActivityCreated2(act, bundle);
            }
        }

        @Override
        public void onActivityStarted(Activity act) {
            if (owner != null) {
                owner.onActivityStarted2(act);
            }
        }

        @Override
        public void onActivityResumed(Activity act) {
            if (owner != null) {
                owner.onActivityResumed2(act);
            }
        }

        @Override
        public void onActivityPaused(Activity act) {
            if (owner != null) {
                owner.onActivityPaused2(act);
            }
        }

        @Override
        public void onActivityStopped(Activity act) {
            if (owner != null) {
                owner.onActivityStopped2(act);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity act, Bundle bundle) {
            if (owner != null) {
                owner.onActivitySaveInstanceState2(act, bundle);
            }
        }

        @Override
        public void onActivityDestroyed(Activity act) {
            if (owner != null) {
                owner.onActivityDestroyed2(act);
            }
        }
    }

    public void onActivityCreated2(Activity activity, Bundle bundle) {

    }

    public void onActivityStarted2(Activity activity) {
        // The activity is held weakly so it can still be garbage collected after it is gone, at
        // which point getActivity returns null.
        activityRef = new WeakReference<>(activity);
    }

    public void onActivityResumed2(Activity activity) {

    }

    public void onActivityPaused2(Activity activity) {

    }

    public void onActivityStopped2(Activity activity) {

    }

    public void onActivitySaveInstanceState2(Activity activity, Bundle bundle) {

    }

    public void onActivityDestroyed2(Activity activity) {

    }

    private WeakReference<Activity> activityRef;

    public @Nullable
    Activity getActivity() {
        // Returns null both when no activity has started yet and when the referenced activity has
        // been collected.
        return (activityRef != null) ? activityRef.get() : null;
    }

    public void setActivity(Activity activity) {
        // Overwrites the tracked activity, and the next onActivityStarted2 call replaces it again.
        activityRef = new WeakReference<>(activity);
    }
}
