package com.meituan.android.cashier.hybridwrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.meituan.android.neohybrid.view.DialogHelper;

/**
 * Tells the hybrid pages' loading dialog when a page is closing: the dialog's dismiss callback runs
 * (a hybrid page hidden behind it is shown again), and the dialog closes, told as a user close,
 * unless its own page is the one closing (then it goes with that page's window). Set up once with
 * the hybrid SDK.
 */
final class DismissClickListener implements Application.ActivityLifecycleCallbacks {
    private static boolean registered;

    private DismissClickListener() {
    }

    static synchronized void init(Context context) {
        if (registered || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        registered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new DismissClickListener());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity.isFinishing()) {
            DialogHelper.getInstance().dismiss(true, activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
