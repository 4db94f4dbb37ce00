package com.meituan.android.common.performance.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the app's activities: which one is resumed, and when the app enters the foreground or
 * the background (the count of started activities goes from 0 to 1 or from 1 to 0).
 */
public final class ActivityUtil implements Application.ActivityLifecycleCallbacks {
    private static ActivityUtil instance;

    private final List<ApplicationSwitchMonitor> monitors = new CopyOnWriteArrayList<>();
    private Application application;
    private boolean watching;
    private int startedCount;
    private WeakReference<Activity> resumed;

    private ActivityUtil() {
    }

    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void startWatchingActivities() {
        if (application != null && !watching) {
            application.registerActivityLifecycleCallbacks(this);
            watching = true;
        }
    }

    public void stopWatchingActivities() {
        if (application != null && watching) {
            application.unregisterActivityLifecycleCallbacks(this);
            watching = false;
        }
    }

    public void addApplicationSwitchMonitor(ApplicationSwitchMonitor monitor) {
        if (monitor != null && !monitors.contains(monitor)) {
            monitors.add(monitor);
        }
    }

    public void removeApplicationSwitchMonitor(ApplicationSwitchMonitor monitor) {
        monitors.remove(monitor);
    }

    /** The resumed activity's class name, or null. */
    public String getCurrentActivityName() {
        Activity activity = resumed != null ? resumed.get() : null;
        return activity != null ? activity.getClass().getName() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (ApplicationSwitchMonitor monitor : monitors) {
                monitor.applicationEnterForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed != null && resumed.get() == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            for (ApplicationSwitchMonitor monitor : monitors) {
                monitor.applicationEnterBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
