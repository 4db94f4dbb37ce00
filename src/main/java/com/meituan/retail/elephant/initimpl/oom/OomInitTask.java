/*
 * Startup task that sets up heap monitoring. It registers image trimming as the monitor's
 * listener, then ties sampling to app visibility, so each foreground or background switch
 * reschedules sampling at that state's rate.
 */
package com.meituan.retail.elephant.initimpl.oom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.retail.android.app.AppStateListener;
import com.meituan.retail.android.app.ApplicationStatusHelper;
import com.meituan.retail.c.android.image.ImageLoaderManager;
import com.meituan.retail.elephant.initimpl.InitTask;

public class OomInitTask extends InitTask {

    @Override
    public void initialize(@NonNull Application application) {
        // init must run before the state listener below is added, because onAppSwitch ignores
        // switches until init has run.
        OomMonitor.init(ImageTrimListener.create(application));

        ApplicationStatusHelper.getInstance().addListener(new AppStateListener() {
            @Override
            public void onForeground() {
                OomMonitor.onAppSwitch(true);
            }

            @Override
            public void onBackground() {
                OomMonitor.onAppSwitch(false);
            }
        });
    }

    @Override
    public String getName() {
        return "oom check";
    }

    public static void trimImages(Application application, float memoryUsage) {
        // Threshold on used/max heap: 0.85 posts the work and 0.79 does nothing. Each sample at or
        // above 0.8 posts again.
        if (memoryUsage >= 0.8F) {
            // The monitor calls from its own thread; the loader clears its memory cache only on
            // the main thread.
            new Handler(Looper.getMainLooper()).post(() -> ImageLoaderManager.getInstance().init(application));
        }
    }
}
