package com.meituan.android.mrn.logCollector;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * A collector of the log collection that others hang under: started once, then paused and resumed
 * until it stops; it knows the screen it was started from.
 */
public abstract class AbstractCollector {

    private boolean active;
    private boolean running;
    private WeakReference<Activity> activityRef;

    /** Whether this collector is the top one, that the others run under. */
    public boolean isRoot() {
        return false;
    }

    /** Starts collecting (once; a started collector stays as it is). */
    public synchronized void start() {
        if (!active) {
            active = true;
            running = true;
            onStart();
        }
    }

    public void onStart() {
    }

    /** Stops collecting. */
    public synchronized void onStop() {
        active = false;
        running = false;
    }

    public synchronized void onPause() {
        running = false;
    }

    public synchronized void onResume() {
        if (active) {
            running = true;
        }
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRunning() {
        return active && running;
    }

    public Application getApplication() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getApplication();
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }
}
