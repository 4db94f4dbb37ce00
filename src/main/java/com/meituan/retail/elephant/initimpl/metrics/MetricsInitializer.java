/*
 * Sets up metrics at startup as an InitTask named "metrics". It stamps the page start time, then
 * registers activity callbacks that forward create, start and destroy events to AppPageInfo. It
 * also registers an app-state listener that resets the session start time on each foreground
 * transition. Only after those hooks are in place does it initialize MetricsManager with a
 * RetailMetricsConfig and notify InitDelegateHub.
 */
package com.meituan.retail.elephant.initimpl.metrics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.retail.android.app.AppStateListener;
import com.meituan.retail.android.app.ApplicationStatusHelper;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MetricsInitializer extends InitTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initialize(@NonNull final Application application) {

        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is registered, everything below is skipped: the page time, both
        // listeners, MetricsManager.init and the hub notification.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "526d01b6fe003e74177d8fbe03efb018", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "526d01b6fe003e74177d8fbe03efb018");
            return;
        }
        // This is recorded before any callback is registered, so it reflects when this task ran
        // rather than any activity event.
        AppPageInfo.setPageStartTime(System.currentTimeMillis());
        // Paused, resumed, save-state and stopped events are left empty; only create, start and
        // destroy reach AppPageInfo.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Object[] objArr = {activity, bundle};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "53d290d89fa9b7c827fae98ef1abfbed", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "53d290d89fa9b7c827fae98ef1abfbed");
                } else {
                    AppPageInfo.onActivityCreate(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Object[] objArr = {activity};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "673f97379071f29e6a4ade1e898ef6b3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "673f97379071f29e6a4ade1e898ef6b3");
                } else {
                    AppPageInfo.onActivityStart(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Object[] objArr = {activity};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1a94ec3f5207b829a97b7af65e14a65a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1a94ec3f5207b829a97b7af65e14a65a");
                } else {
                    AppPageInfo.onActivityDestroy(activity);
                }
            }
        });
        // onForeground overwrites the session start time with the current clock. onBackground does
        // nothing, so the value stays until the next foreground transition.
        ApplicationStatusHelper.getInstance().addListener(new AppStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onForeground() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d4c78a49ef17f66f03be02afc191603f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d4c78a49ef17f66f03be02afc191603f");
                } else {
                    AppPageInfo.setSessionStartTime(System.currentTimeMillis());
                }
            }

            @Override
            public void onBackground() {

            }
        });

        // The config passed here answers with the device uuid, channel, token, crash-report gate,
        // a long setting and the build hash, and it stores the Application as its Context.
        com.meituan.retail.common.metrics.MetricsManager.init(new RetailMetricsConfig(application));
        // This runs only after MetricsManager.init returns normally; an exception thrown by init
        // skips this notification.
        InitDelegateHub.getInstance().onMetricsInitialized();
    }

    @Override
    public String getName() {
        return "metrics";
    }
}
