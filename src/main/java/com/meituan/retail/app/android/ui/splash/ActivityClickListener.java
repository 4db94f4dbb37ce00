/*
 * Adapts a view click into a call to SplashActivity.onSkipClick, passing the activity captured at
 * construction together with the clicked view.
 */
package com.meituan.retail.app.android.ui.splash;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    private final SplashActivity activity;

    public static View.OnClickListener create(SplashActivity activity) {
        return new ActivityClickListener(activity);
    }

    public ActivityClickListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onClick(View view) {
        SplashActivity.onSkipClick(activity, view);
    }
}
